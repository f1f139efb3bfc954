// Stand-in for Bukkit's Plugin: what the server sets on a plug-in it loads, and the calls it makes to it.
package org.bukkit.plugin;

import java.io.File;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Plugin {
    public Server server;
    public File dataFolder;
    public URLClassLoader loader;

    public Server getServer() {
        return server;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        return false;
    }
}
