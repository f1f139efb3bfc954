/*
 * Removes the category assigned to one region of one world in the plugin config and saves the
 * change. Each guard returns early with its own message, so the config is only changed once every
 * check passes.
 */
package net.evmeria.bukkit.blocklimiter.commands;

import net.evmeria.bukkit.blocklimiter.BlockLimiter;
import net.evmeria.bukkit.blocklimiter.Permissions;
import net.evmeria.bukkit.blocklimiter.Strings;
import net.evmeria.bukkit.blocklimiter.abstracts.Command;

import org.bukkit.command.CommandSender;

public class RemCategory extends Command {

    public BlockLimiter plugin;
    public CommandSender sender;
    public String[] args;

    public RemCategory(BlockLimiter plugin, CommandSender sender, String[] args) {
        this.plugin = plugin;
        this.sender = sender;
        this.args = args;
    }

    @Override
    public void execute() {
        if (!sender.hasPermission(Permissions.remCategory)) {
            plugin.sendMessage(sender, Strings.noPermission);
            return;
        }
        // Exactly three entries are needed: args[0] is unread, args[1] is the world and args[2]
        // the region. Any other count is rejected before the config is read.
        if (args.length != 3) {
            plugin.sendMessage(sender, Strings.invalidArguments);
            return;
        }
        if (!plugin.getConfig().contains("worlds." + args[1])) {
            plugin.sendMessage(sender, Strings.worldNonExistant);
            return;
        }
        // The path is worlds.<world>.regions.<region>; for example, world main and region spawn
        // give worlds.main.regions.spawn.
        if (!plugin.getConfig().contains("worlds." + args[1] + ".regions." + args[2])) {
            plugin.sendMessage(sender, Strings.regionHasNoCategory);
            return;
        }

        // Setting the path to null removes the key from the in-memory config, and saveConfig then
        // writes that state to the file.
        plugin.getConfig().set("worlds." + args[1] + ".regions." + args[2], null);
        plugin.saveConfig();
        plugin.sendMessage(sender, Strings.categoryRemoved);
    }
}
