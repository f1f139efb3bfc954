/*
 * Assigns an existing category to a region of an existing world in the plugin config and saves it.
 * The checks run in order: permission, argument count, world, then category.
 */
package net.evmeria.bukkit.blocklimiter.commands;

import net.evmeria.bukkit.blocklimiter.BlockLimiter;
import net.evmeria.bukkit.blocklimiter.Permissions;
import net.evmeria.bukkit.blocklimiter.Strings;
import net.evmeria.bukkit.blocklimiter.abstracts.Command;

import org.bukkit.command.CommandSender;

public class SetCategory extends Command {

    public BlockLimiter plugin;
    public CommandSender sender;
    public String[] args;

    public SetCategory(BlockLimiter plugin, CommandSender sender, String[] args) {
        this.plugin = plugin;
        this.sender = sender;
        this.args = args;
    }

    @Override
    public void execute() {
        if (!sender.hasPermission(Permissions.setCategory)) {
            plugin.sendMessage(sender, Strings.noPermission);
            return;
        }
        // Four entries are needed: args[0] is unread, args[1] is the world, args[2] the region and
        // args[3] the category.
        if (args.length != 4) {
            plugin.sendMessage(sender, Strings.invalidArguments);
            return;
        }
        if (!plugin.getConfig().contains("worlds." + args[1])) {
            plugin.sendMessage(sender, Strings.worldNonExistant);
            return;
        }
        // The category must be defined under categories.<name>. The region path itself is not
        // checked, so a new region is created here.
        if (!plugin.getConfig().contains("categories." + args[3])) {
            plugin.sendMessage(sender, Strings.categoryNonExistant);
            return;
        }

        // Overwrites any category already on the region. For example, world main, region spawn and
        // category small store small at worlds.main.regions.spawn.
        plugin.getConfig().set("worlds." + args[1] + ".regions." + args[2], args[3]);
        plugin.saveConfig();
        plugin.sendMessage(sender, Strings.categorySet);
    }
}
