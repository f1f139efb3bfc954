/*
 * Reloads the plugin for a sender holding the reload permission, then confirms with a message.
 */
package net.evmeria.bukkit.blocklimiter.commands;

import net.evmeria.bukkit.blocklimiter.BlockLimiter;
import net.evmeria.bukkit.blocklimiter.Permissions;
import net.evmeria.bukkit.blocklimiter.Strings;

import org.bukkit.command.CommandSender;

public class Reload {

    public BlockLimiter plugin;
    public CommandSender sender;

    public Reload(BlockLimiter plugin, CommandSender sender) {
        this.plugin = plugin;
        this.sender = sender;
    }

    public void execute() {
        if (!sender.hasPermission(Permissions.reload)) {
            plugin.sendMessage(sender, Strings.noPermission);
            return;
        }
        // The confirmation comes after reload, so if reload throws, no success message is sent.
        plugin.reload();
        plugin.sendMessage(sender, Strings.reloaded);
    }
}
