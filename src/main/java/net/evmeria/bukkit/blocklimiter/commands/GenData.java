/*
 * Handles a data-generation request from a sender. It checks the gendata permission first, then
 * the plugin's playerLoggedIn flag. Only when both pass does it ask the plugin to generate data
 * and confirm to the sender.
 */
package net.evmeria.bukkit.blocklimiter.commands;

import net.evmeria.bukkit.blocklimiter.BlockLimiter;
import net.evmeria.bukkit.blocklimiter.Permissions;
import net.evmeria.bukkit.blocklimiter.Strings;

import org.bukkit.command.CommandSender;

public class GenData {

    public BlockLimiter plugin;
    public CommandSender sender;

    public GenData(BlockLimiter plugin, CommandSender sender) {
        this.plugin = plugin;
        this.sender = sender;
    }

    public void execute() {
        if (!sender.hasPermission(Permissions.gendata)) {
            plugin.sendMessage(sender, Strings.noPermission);
            return;
        }
        // Checked after the permission, so a sender who lacks the permission only ever sees the
        // no-permission message.
        if (!plugin.playerLoggedIn) {
            plugin.sendMessage(sender, Strings.playerHasNotLoggedIn);
            return;
        }
        plugin.generateData();
        plugin.sendMessage(sender, Strings.dataGenerated);
    }
}
