// Stand-in for Bukkit's BukkitRunnable: a task the server runs some ticks later.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskLater(Plugin plugin, long delay) {
        plugin.getServer().tasks.put(this, plugin.getServer().tick + delay);
    }
}
