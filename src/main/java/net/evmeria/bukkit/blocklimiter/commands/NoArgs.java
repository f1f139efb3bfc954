/*
 * Sends the info text to the sender line by line, with no permission check, so any sender receives
 * it.
 */
package net.evmeria.bukkit.blocklimiter.commands;

import net.evmeria.bukkit.blocklimiter.BlockLimiter;
import net.evmeria.bukkit.blocklimiter.Strings;
import net.evmeria.bukkit.blocklimiter.abstracts.Command;

import org.bukkit.command.CommandSender;

public class NoArgs extends Command {

    public BlockLimiter plugin;
    public CommandSender sender;

    public NoArgs(BlockLimiter plugin, CommandSender sender) {
        this.plugin = plugin;
        this.sender = sender;
    }

    @Override
    public void execute() {
        // An empty info array produces no output at all.
        for (String s : Strings.info)
            plugin.sendMessage(sender, s);
    }
}
