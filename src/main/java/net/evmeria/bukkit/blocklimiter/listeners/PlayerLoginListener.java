package net.evmeria.bukkit.blocklimiter.listeners;

import net.evmeria.bukkit.blocklimiter.BlockLimiter;
import net.evmeria.bukkit.blocklimiter.DelayedEnable;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLoginListener implements Listener {
	
	private BlockLimiter plugin;
	public PlayerLoginListener(BlockLimiter plugin) {
		this.plugin = plugin;
	}
	
	//If a player is logged in, and we haven't delayed enabling stuff,
	//delay enabling stuff for 20 ticks
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerLoginEvent(PlayerLoginEvent e) {
		// Only the first login after enable schedules DelayedEnable; because the flag stays true,
		// later logins do nothing.
		if(!plugin.playerLoggedIn) {
			plugin.playerLoggedIn = true;
			// At the normal 20 ticks per second, 20 ticks is about one second.
			new DelayedEnable(plugin).runTaskLater(plugin, 20);
		}
	}

}
