/*
 * Routes the plugin's subcommands by matching the first argument case-insensitively and running a
 * freshly built command object for it, with an empty argument list going to the NoArgs handler.
 */
package net.evmeria.bukkit.blocklimiter;

import net.evmeria.bukkit.blocklimiter.commands.GenData;
import net.evmeria.bukkit.blocklimiter.commands.Help;
import net.evmeria.bukkit.blocklimiter.commands.NoArgs;
import net.evmeria.bukkit.blocklimiter.commands.Reload;
import net.evmeria.bukkit.blocklimiter.commands.RemCategory;
import net.evmeria.bukkit.blocklimiter.commands.SetCategory;
import net.evmeria.bukkit.blocklimiter.commands.Stats;

import org.bukkit.command.CommandSender;

public class CommandDistributer {
    public BlockLimiter plugin;

    public CommandDistributer(BlockLimiter plugin){
        this.plugin = plugin;
    }

    /**
     * args.length is checked first, so args[0] is read only when present; setcategory and
     * remcategory receive the whole array including the subcommand word, and an unmatched word
     * sends the commandNonExistant message.
     */
    public void distribute(String args[], CommandSender sender){
        if(args.length == 0){
            new NoArgs(plugin, sender).execute();
        }else if(args[0].equalsIgnoreCase("help")){
            new Help(plugin, sender).execute();
        }else if(args[0].equalsIgnoreCase("reload")){
            new Reload(plugin, sender).execute();
        }else if(args[0].equalsIgnoreCase("gendata")){
            new GenData(plugin, sender).execute();
        }else if(args[0].equalsIgnoreCase("stats")){
            new Stats(plugin, sender).execute();
        }else if(args[0].equalsIgnoreCase("setcategory")){
            new SetCategory(plugin, sender, args).execute();
        }else if(args[0].equalsIgnoreCase("remcategory")){
            new RemCategory(plugin, sender, args).execute();
        }else{
            plugin.sendMessage(sender, Strings.commandNonExistant);
        }
    }
}
