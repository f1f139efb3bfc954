package net.evmeria.bukkit.blocklimiter.listeners;

import net.evmeria.bukkit.blocklimiter.BlockLimiter;
import net.evmeria.bukkit.blocklimiter.Strings;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * While plugin.reloading is set, this blocks every block, armor stand and item frame placement, so
 * counts cannot change during a reload.
 */
public class ReloadingListener implements Listener {
	
	private BlockLimiter plugin;
	public ReloadingListener(BlockLimiter plugin) {
		this.plugin = plugin;
	}
	
	//Used so we can know who placed the armor stand
	private Player lastStandPlacer;
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInteractEvent(PlayerInteractEvent e) {
		//IF player right clicks block while holding an armor stand during a reload
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getPlayer().getItemInHand().getType() == Material.ARMOR_STAND &&
				plugin.reloading) {
			//SAVE last stand placer
			lastStandPlacer = e.getPlayer();
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onArmorStandPlace(EntitySpawnEvent e) {
		if(!e.isCancelled() && e.getEntity() instanceof ArmorStand &&
				plugin.reloading) {
			// The spawn event has no player, so the message goes to the last player who
			// right-clicked with an armor stand during the reload, if any, and only once.
			plugin.sendMessage(lastStandPlacer, Strings.reloading);
			lastStandPlacer = null;
			e.setCancelled(true);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemFramePlaceEvent(HangingPlaceEvent e) {
		if(!e.isCancelled() && e.getEntity().getType() == EntityType.ITEM_FRAME &&
				plugin.reloading) {
			plugin.sendMessage(e.getPlayer(), Strings.reloading);
			e.setCancelled(true);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockPlaceEvent(BlockPlaceEvent e) {
		// This cancels every block placement, not only limited ones.
		if(!e.isCancelled() && plugin.reloading) {
			plugin.sendMessage(e.getPlayer(), Strings.reloading);
			e.setCancelled(true);
		}
	}



}
