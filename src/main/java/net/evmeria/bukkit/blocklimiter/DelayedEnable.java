/*
 * Scheduled task that finishes enabling: it logs, builds the region counts, registers the block
 * and entity listener and clears the reloading flag.
 */
package net.evmeria.bukkit.blocklimiter;

import org.bukkit.scheduler.BukkitRunnable;

public class DelayedEnable extends BukkitRunnable {
    public BlockLimiter plugin;

    public DelayedEnable(BlockLimiter plugin){
        this.plugin = plugin;
    }
    @Override
    public void run() {
        plugin.logInfo(Strings.generatingDataConsole);
        plugin.generateData();
        plugin.logInfo(Strings.dataGeneratedConsole);
        // Registered only after generateData, so dataHashMap is already filled before any block or
        // entity event reaches the listener.
        plugin.getServer().getPluginManager().registerEvents(plugin.blockAndEntityListener, plugin);
        plugin.reloading = false;
    }
}
