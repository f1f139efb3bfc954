// Stand-in for Bukkit's CommandSender, as the console: it holds every permission and prints its messages.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {
    protected final Server server;

    public CommandSender(Server server) {
        this.server = server;
    }

    public void sendMessage(String message) {
        server.out.println(message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }
}
