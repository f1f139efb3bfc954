// Stand-in for Bukkit's plug-in command: a name from plugin.yml and the plug-in that owns it.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class Command {
    public final String name;
    public final Plugin plugin;

    public Command(String name, Plugin plugin) {
        this.name = name;
        this.plugin = plugin;
    }
}
