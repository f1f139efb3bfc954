// Stand-in for Bukkit's HandlerList: drops a plug-in's handlers.
package org.bukkit.event;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    public static void unregisterAll(Plugin plugin) {
        plugin.getServer().getPluginManager().handlers.removeIf(h -> h.plugin == plugin);
    }
}
