/*
 * Reports the plugin's counters to a sender holding the stats permission by filling placeholders
 * in each line of the stats template.
 */
package net.evmeria.bukkit.blocklimiter.commands;

import net.evmeria.bukkit.blocklimiter.BlockLimiter;
import net.evmeria.bukkit.blocklimiter.Permissions;
import net.evmeria.bukkit.blocklimiter.Strings;
import net.evmeria.bukkit.blocklimiter.abstracts.Command;

import org.bukkit.command.CommandSender;

public class Stats extends Command {

    public BlockLimiter plugin;
    public CommandSender sender;

    public Stats(BlockLimiter plugin, CommandSender sender) {
        this.plugin = plugin;
        this.sender = sender;
    }

    @Override
    public void execute() {
        if (!sender.hasPermission(Permissions.stats)) {
            plugin.sendMessage(sender, Strings.noPermission);
            return;
        }
        for (String s : Strings.stats) {
            // Each line is searched for all five placeholders in turn, and each is replaced by its
            // counter turned to text. For example, "%blocksAdded blocks" with blocksAdded at 7
            // becomes "7 blocks". A line with no placeholders is sent unchanged.
            plugin.sendMessage(sender, s.replace("%blocksRemoved", plugin.blocksRemoved + "").replace("%blocksAdded", plugin.blocksAdded + "").replace("%entitiesRemoved", plugin.entitiesRemoved + "").replace("%entitiesAdded", plugin.entitiesAdded + "").replace("%eventsCancelled", plugin.eventsCancelled + ""));
        }
    }
}
