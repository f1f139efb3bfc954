/*
 * Sends the help text to the sender as one message per line, after checking the help permission.
 */
package net.evmeria.bukkit.blocklimiter.commands;

import net.evmeria.bukkit.blocklimiter.BlockLimiter;
import net.evmeria.bukkit.blocklimiter.Permissions;
import net.evmeria.bukkit.blocklimiter.Strings;
import net.evmeria.bukkit.blocklimiter.abstracts.Command;

import org.bukkit.command.CommandSender;

public class Help extends Command {

    public BlockLimiter plugin;
    public CommandSender sender;

    public Help(BlockLimiter plugin, CommandSender sender) {
        this.plugin = plugin;
        this.sender = sender;
    }

    @Override
    public void execute() {
        if (!sender.hasPermission(Permissions.help)) {
            plugin.sendMessage(sender, Strings.noPermission);
            return;
        }
        // Lines go out in array order; an empty help array sends nothing once the permission check
        // has passed.
        for (String s : Strings.help)
            plugin.sendMessage(sender, s);
    }
}
