package net.evmeria.bukkit.blocklimiter.listeners;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Set;

import net.evmeria.bukkit.blocklimiter.BlockLimiter;
import net.evmeria.bukkit.blocklimiter.Functions;
import net.evmeria.bukkit.blocklimiter.Strings;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.material.Attachable;

/**
 * This covers the deprecated getItemInHand and getData material API used below.
 */
@SuppressWarnings("deprecation")
public class BlockAndEntityListener implements Listener {

	/**
	 * These fields are scratch state that every handler overwrites. Their values only mean
	 * something during a single handler call.
	 */
	private BlockLimiter plugin;
	private FileConfiguration config;
	private WorldGuardPlugin worldGuard;
	public ApplicableRegionSet regionSet;
	public String rid;
	public Player p;
	public World w;
	public String wn;

	public Set<String> categorySet;
	public String category;
	public Set<String> configSet;
	public int max;
	public int amount;
	public String dataLoc;
	public boolean cancel;
	
	//Used for armor stands only
	private Player lastStandPlacer;

	public BlockAndEntityListener(BlockLimiter plugin, FileConfiguration config, WorldGuardPlugin worldGuard) {
		this.plugin = plugin;
		this.config = config;
		this.worldGuard = worldGuard;
	}
	/**
	 * Becomes true once at least one configured region has counted the removed item. It gates the
	 * global removal counter, which rises once per event, not once per region.
	 */
	private boolean contained;

	//Need to get the last person to place an armor stand
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInteractEvent(PlayerInteractEvent e) {
		// EntitySpawnEvent carries no player, so the player who right-clicks with an armor stand
		// is remembered here. The spawn that follows is blamed on that player.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && Functions.isArmorStand(e.getPlayer().getItemInHand())) {
			lastStandPlacer = e.getPlayer();
		}
	}
	//Armor stand removal is tracked through the EntityDeathEvent, which fires once when the stand breaks
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onArmorStandBreakEvent(EntityDeathEvent e) {
		//If entity is an armor stand
		if(Functions.isArmorStand(e.getEntity())) {
			//CAPTURE the world
			w = e.getEntity().getLocation().getWorld();
			//CAPTURE the world name
			wn = w.getName();
			//SET contained to false (we'll set it to true if the stand is found)
			contained = false;
			//CHECK if WE are enabled in this world, if so
			if(config.getBoolean("worlds." + wn + ".enabled") && config.isConfigurationSection("worlds." + wn + ".regions")) {
				//GET the region set at the entity's location
				regionSet = worldGuard.getRegionManager(w).getApplicableRegions(e.getEntity().getLocation());
				//CAPTURE set of configured regions
				configSet = config.getConfigurationSection("worlds." + wn + ".regions").getKeys(false);
				//PARSE each region in region set
				for(ProtectedRegion r : regionSet) {
					//CAPTURE the region id
					rid = r.getId();
					//CHECK if the region is in our configSet (gotten from config)
					if(configSet.contains(rid)) {
						//CAPTURE the category
						category = config.getString("worlds." + wn + ".regions." + rid);
						
						//CHECK if the category in region has armor stand configuration under it, if so
						if(config.contains("categories." + category + ".entities.ARMOR_STAND")) {
							//SET the amount to the one saved in the data
							// A region given its category after the data was built is not counted until gendata.
							try {
								amount = plugin.dataHashMap.get(wn).get(rid).get("ARMOR_STAND");
							} catch (Exception e2) {
								continue;
							}
							//REMOVE by one
							amount--;
							//CHECK to make sure the amount is not negative (it shouldn't happen)
							if(amount < 0) {
								// The count is clamped at zero, so removing something placed
								// before it was tracked never drives a count negative.
								amount = 0;
							}
							//APPLY change to replace old amount
							plugin.dataHashMap.get(wn).get(rid).put("ARMOR_STAND", amount);
							//SET contained to true so we know the stand is registered in our data
							contained = true;
						}
					}
				}
			}
			//CHECK if this block is even registered in our data before iterating amount (makes it accurate)
			if(contained) {
				plugin.entitiesRemoved++;
			}
		}
	}
	
	//Logic explained in onArmorStandBreakEvent
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onArmorStandPlaceEvent(EntitySpawnEvent e) {
		// The world and the region lookup come from the spawn location. lastStandPlacer is only told
		// the result, and is cleared so that a later spawn with no player is not blamed on them.
		if(!e.isCancelled() && Functions.isArmorStand(e.getEntity())) {
			//CAPTURE the world of the spawned stand, and who placed it (null for a dispenser)
			w = e.getLocation().getWorld();
			p = lastStandPlacer;
			lastStandPlacer = null;
			//CAPTURE the worlds name
			wn = w.getName();
			//DEFAULT to false
			cancel = false;
			//CHECK if WE are enabled in this world, if so
			if(config.getBoolean("worlds." + wn + ".enabled") && config.isConfigurationSection("worlds." + wn + ".regions")) {
				//CAPTURE the region set
				regionSet = worldGuard.getRegionManager(w).getApplicableRegions(e.getLocation());
				//CAPTURE the region configSet
				configSet = config.getConfigurationSection("worlds." + wn + ".regions").getKeys(false);
				//DEFAULT to -1 (no max found yet)
				int overallMax = -1;
				//DEFAULT to null
				String block = null;
				//PARSE all regions in applicable set
				for(ProtectedRegion r : regionSet) {
					//CAPTURE the region ID
					rid = r.getId();
					//CHECK that our region is in our region configSet
					if(configSet.contains(rid)) {
						//GET the category name
						category = config.getString("worlds." + wn + ".regions." + rid);
						if(config.contains("categories." + category + ".entities.ARMOR_STAND")) {
							// A non-null block marks that at least one covering region limits
							// armor stands. The second pass only runs in that case.
							block = "ARMOR_STAND";
							//SET max to this region's limit
							max = config.getInt("categories." + category + ".entities.ARMOR_STAND");
							// Each tracked region is held to its own limit, before any count changes.
							// Regions with no entry in dataHashMap are not checked.
							try {
								cancel = plugin.dataHashMap.get(wn).get(rid).get("ARMOR_STAND") + 1 > max;
							} catch (Exception e2) {
								cancel = false;
							}
							if(cancel) {
								//SEND message saying max was reached
								plugin.sendMessage(p, Strings.maxReached.replace("%max", max + ""));
								plugin.eventsCancelled++;
								//CANCEL action
								e.setCancelled(true);
								return;
							}
							//CHECK to make sure overallMax started
							//Then CHECK if the maxes are higher than max
							if(overallMax != -1 && overallMax <= max) {
								// overallMax ends as the lowest limit among all categories
								// covering the spot. For example, with categories capping armor
								// stands at 5 and 3, overallMax becomes 3. The -1 start value only
								// means no limit has been read yet.
								continue;
							} else {
								overallMax = max;
							}
						}
					}
				}
				//CHECK if lowest number was a part of our configuration
				if(block != null) {
					//PARSE all regions in applicable set
					for(ProtectedRegion r : regionSet) {
						//CAPTURE the region ID
						rid = r.getId();
						//CHECK that the value exists
						try {
							//GET the current amount of blocks the region has
							amount = plugin.dataHashMap.get(wn).get(rid).get("ARMOR_STAND");
						} catch (Exception e2) {
							// Regions with no ARMOR_STAND entry in dataHashMap make the lookup
							// throw. They are skipped, so only tracked regions are incremented.
							continue;
						}
						//CHECK that our region is in our region configSet
						if(configSet.contains(rid)) {
							//GET the category name
							category = config.getString("worlds." + wn + ".regions." + rid);
							if(config.contains("categories." + category + ".entities.ARMOR_STAND")) {
								//ADD 1 to the amount before saving it to the data
								plugin.dataHashMap.get(wn).get(rid).put("ARMOR_STAND", ++amount);
							}
						}
					}
					plugin.entitiesAdded++;
					plugin.sendMessage(p, Strings.currentAmount.replace("%max", overallMax + "").replace("%amount", amount + ""));
				}
			}
		}
	}
	
	//Logic explained in onArmorStandBreakEvent
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemFrameBreakEvent(HangingBreakEvent e) {
		// HangingBreakEvent fires whatever the cause, so the world is taken from the frame itself
		// rather than from a player.
		if(!e.isCancelled() && Functions.isItemFrame(e.getEntity())) {
			w = e.getEntity().getLocation().getWorld();
			wn = w.getName();
			contained = false;
			if(config.getBoolean("worlds." + wn + ".enabled") && config.isConfigurationSection("worlds." + wn + ".regions")) {
				regionSet = worldGuard.getRegionManager(w).getApplicableRegions(e.getEntity().getLocation());
				// An enabled world whose regions entry is still the '' default is skipped above.
				configSet = config.getConfigurationSection("worlds." + wn + ".regions").getKeys(false);
				for(ProtectedRegion r : regionSet) {
					rid = r.getId();
					if(configSet.contains(rid)) {
						category = config.getString("worlds." + wn + ".regions." + rid);
						if(config.contains("categories." + category + ".entities.ITEM_FRAME")) {
							// A region given its category after the data was built is not counted until gendata.
							try {
								amount = plugin.dataHashMap.get(wn).get(rid).get("ITEM_FRAME");
							} catch (Exception e2) {
								continue;
							}
							amount--;
							if(amount < 0) {
								amount = 0;
							}
							plugin.dataHashMap.get(wn).get(rid).put("ITEM_FRAME", amount);
							contained = true;
						}
					}
				}
			}
			if(contained) {
				plugin.entitiesRemoved++;
			}
		}
	}
	//Logic explained in onArmorStandPlaceEvent
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemFramePlaceEvent(HangingPlaceEvent e) {
		// Unlike armor stands, HangingPlaceEvent supplies the placing player directly.
		if(!e.isCancelled() && Functions.isItemFrame(e.getEntity())) {
			p = e.getPlayer();
			w = p.getWorld();
			wn = w.getName();
			cancel = false;
			if(config.getBoolean("worlds." + wn + ".enabled") && config.isConfigurationSection("worlds." + wn + ".regions")) {
				regionSet = worldGuard.getRegionManager(w).getApplicableRegions(e.getEntity().getLocation());
				configSet = config.getConfigurationSection("worlds." + wn + ".regions").getKeys(false);
				int overallMax = -1;
				String block = null;
				for(ProtectedRegion r : regionSet) {
					rid = r.getId();
					if(configSet.contains(rid)) {
						category = config.getString("worlds." + wn + ".regions." + rid);
						if(config.contains("categories." + category + ".entities.ITEM_FRAME")) {
							block = "ITEM_FRAME";
							max = config.getInt("categories." + category + ".entities.ITEM_FRAME");
							// Each tracked region is held to its own limit, before any count changes.
							// Regions with no entry in dataHashMap are not checked.
							try {
								cancel = plugin.dataHashMap.get(wn).get(rid).get("ITEM_FRAME") + 1 > max;
							} catch (Exception e2) {
								cancel = false;
							}
							if(cancel) {
								plugin.sendMessage(p, Strings.maxReached.replace("%max", max + ""));
								plugin.eventsCancelled++;
								e.setCancelled(true);
								return;
							}
							if(overallMax != -1 && overallMax <= max) {
								continue;
							} else {
								overallMax = max;
							}
						}
					}
				}
				if(block != null) {
					for(ProtectedRegion r : regionSet) {
						rid = r.getId();
						try {
							amount = plugin.dataHashMap.get(wn).get(rid).get("ITEM_FRAME");
						} catch (Exception e2) {
							continue;
						}
						if(configSet.contains(rid)) {
							category = config.getString("worlds." + wn + ".regions." + rid);
							if(config.contains("categories." + category + ".entities.ITEM_FRAME")) {
								plugin.dataHashMap.get(wn).get(rid).put("ITEM_FRAME", ++amount);
							}
						}
					}
					plugin.entitiesAdded++;
					plugin.sendMessage(p, Strings.currentAmount.replace("%max", overallMax + "").replace("%amount", amount + ""));
				}
			}
		}
	}
	
	//Some logic explained in onArmorStandBreakEvent
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockBreakEvent(BlockBreakEvent e) {
		if(!e.isCancelled()) {
			// Signs are counted under the single key "SIGN" rather than the block's type name, so
			// they are handled separately.
			if(Functions.isSign(e.getBlock())) {
				onSignBreakEvent(e);
				return;
			}
			p = e.getPlayer();
			w = p.getWorld();
			wn = w.getName();
			contained = false;
			if(config.getBoolean("worlds." + wn + ".enabled") && config.isConfigurationSection("worlds." + wn + ".regions")) {
				regionSet = worldGuard.getRegionManager(w).getApplicableRegions(e.getBlock().getLocation());
				configSet = config.getConfigurationSection("worlds." + wn + ".regions").getKeys(false);
				for(ProtectedRegion r : regionSet) {
					rid = r.getId();
					if(configSet.contains(rid)) {
						category = config.getString("worlds." + wn + ".regions." + rid);
						// Every configured category is expected to have a blocks section.
						categorySet = config.getConfigurationSection("categories." + category + ".blocks").getKeys(false);
						for(String s : categorySet) {
							// Config keys are matched to the material name without regard to case.
							// Data keys are always stored in upper case.
							if(s.equalsIgnoreCase(e.getBlock().getType().name())) {
								// A region given its category after the data was built is not counted until gendata.
								try {
									amount = plugin.dataHashMap.get(wn).get(rid).get(s.toUpperCase());
								} catch (Exception e2) {
									continue;
								}
								amount--;
								if(amount < 0) {
									amount = 0;
								}
								plugin.dataHashMap.get(wn).get(rid).put(s.toUpperCase(), amount);
								contained = true;
							}
						}
					}
				}
			}
			if(contained) {
				plugin.blocksRemoved++;
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockPlaceEvent(BlockPlaceEvent e) {
		if(!e.isCancelled()) {
			if(Functions.isSign(e.getBlock())) {
				// onSignPlaceEvent returns true when the limit is reached, and that result becomes
				// the cancellation.
				e.setCancelled(onSignPlaceEvent(e));
				return;
			}
			p = e.getPlayer();
			w = p.getWorld();
			wn = w.getName();
			cancel = false;
			if(config.getBoolean("worlds." + wn + ".enabled") && config.isConfigurationSection("worlds." + wn + ".regions")) {
				regionSet = worldGuard.getRegionManager(w).getApplicableRegions(e.getBlock().getLocation());
				configSet = config.getConfigurationSection("worlds." + wn + ".regions").getKeys(false);
				int overallMax = -1;
				String block = null;
				for(ProtectedRegion r : regionSet) {
					rid = r.getId();
					if(configSet.contains(rid)) {
						category = config.getString("worlds." + wn + ".regions." + rid);
						categorySet = config.getConfigurationSection("categories." + category + ".blocks").getKeys(false);
						for(String s : categorySet) {
							if(s.equalsIgnoreCase(e.getBlock().getType().name())) {
								// The material name is kept as-is and only upper-cased when used
								// as a data key.
								block = e.getBlock().getType().name();
								max = config.getInt("categories." + category + ".blocks." + s);
								// Each tracked region is held to its own limit, before any count changes.
								// Regions with no entry in dataHashMap are not checked.
								try {
									cancel = plugin.dataHashMap.get(wn).get(rid).get(block.toUpperCase()) + 1 > max;
								} catch (Exception e2) {
									cancel = false;
								}
								if(cancel) {
									plugin.sendMessage(p, Strings.maxReached.replace("%max", max + ""));
									plugin.eventsCancelled++;
									e.setCancelled(true);
									return;
								}
								if(overallMax != -1 && overallMax <= max) {
									continue;
								} else {
									overallMax = max;
								}
							}
						}
					}
				}
				if(block != null) {
					for(ProtectedRegion r : regionSet) {
						rid = r.getId();
						try {
							amount = plugin.dataHashMap.get(wn).get(rid).get(block.toUpperCase());
						} catch (Exception e2) {
							continue;
						}
						if(configSet.contains(rid)) {
							category = config.getString("worlds." + wn + ".regions." + rid);
							categorySet = config.getConfigurationSection("categories." + category + ".blocks").getKeys(false);
							for(String s : categorySet) {
								if(s.equalsIgnoreCase(block)) {
									plugin.dataHashMap.get(wn).get(rid).put(block.toUpperCase(), ++amount);
								}
							}
						}
					}
					plugin.blocksAdded++;
					plugin.sendMessage(p, Strings.currentAmount.replace("%max", overallMax + "").replace("%amount", amount + ""));
				}
			}
		}
	}
	//SIGNS work in 3 steps
	//1. Create a listener to actually count the sign
	//2. Create a listener to watch for any physics events
	//3. Check if any signs are no longer attached to a block using the sign's attached face
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onSignDetachEvent(BlockPhysicsEvent e) {
		if(!e.isCancelled() && Functions.isSign(e.getBlock())) {
			w = e.getBlock().getWorld();
			wn = w.getName();
			contained = false;
			// A sign only counts as removed once the block it hangs from is air. The cast assumes
			// the sign's material data is Attachable.
			if(Functions.isAir(e.getBlock().getRelative(((Attachable) e.getBlock().getState().getData()).getAttachedFace())) &&
					config.getBoolean("worlds." + wn + ".enabled") && config.isConfigurationSection("worlds." + wn + ".regions")) {
				regionSet = worldGuard.getRegionManager(w).getApplicableRegions(e.getBlock().getLocation());
				configSet = config.getConfigurationSection("worlds." + wn + ".regions").getKeys(false);
				for(ProtectedRegion r : regionSet) {
					rid = r.getId();
					if(configSet.contains(rid)) {
						category = config.getString("worlds." + wn + ".regions." + rid);
						categorySet = config.getConfigurationSection("categories." + category + ".blocks").getKeys(false);
						if(categorySet.contains("SIGN")) {
							// A region given its category after the data was built is not counted until gendata.
							try {
								amount = plugin.dataHashMap.get(wn).get(rid).get("SIGN");
							} catch (Exception e2) {
								continue;
							}
							amount--;
							if(amount < 0) {
								amount = 0;
							}
							plugin.dataHashMap.get(wn).get(rid).put("SIGN", amount);
							contained = true;
						}
					}
				}
			}
			if(contained) {
				plugin.blocksRemoved++;
			}
		}
	}
	
	/**
	 * Not a registered handler; it is only called from onBlockBreakEvent for sign blocks.
	 */
	public void onSignBreakEvent(BlockBreakEvent e) {
		p = e.getPlayer();
		w = p.getWorld();
		wn = w.getName();
		contained = false;
		if(config.getBoolean("worlds." + wn + ".enabled") && config.isConfigurationSection("worlds." + wn + ".regions")) {
			regionSet = worldGuard.getRegionManager(w).getApplicableRegions(e.getBlock().getLocation());
			configSet = config.getConfigurationSection("worlds." + wn + ".regions").getKeys(false);
			for(ProtectedRegion r : regionSet) {
				rid = r.getId();
				if(configSet.contains(rid)) {
					category = config.getString("worlds." + wn + ".regions." + rid);
					categorySet = config.getConfigurationSection("categories." + category + ".blocks").getKeys(false);
					if(categorySet.contains("SIGN")) {
						// A region given its category after the data was built is not counted until gendata.
						try {
							amount = plugin.dataHashMap.get(wn).get(rid).get("SIGN");
						} catch (Exception e2) {
							continue;
						}
						amount--;
						if(amount < 0) {
							amount = 0;
						}
						plugin.dataHashMap.get(wn).get(rid).put("SIGN", amount);
						contained = true;
					}
				}
			}
		}
		if(contained) {
			plugin.blocksRemoved++;
		}
	}
	
	/**
	 * Not a registered handler. It returns true when the sign must be cancelled and leaves the
	 * cancelling to the caller.
	 */
	public boolean onSignPlaceEvent(BlockPlaceEvent e) {
		p = e.getPlayer();
		w = p.getWorld();
		wn = w.getName();
		cancel = false;
		if(config.getBoolean("worlds." + wn + ".enabled") && config.isConfigurationSection("worlds." + wn + ".regions")) {
			regionSet = worldGuard.getRegionManager(w).getApplicableRegions(e.getBlock().getLocation());
			configSet = config.getConfigurationSection("worlds." + wn + ".regions").getKeys(false);
			int overallMax = -1;
			String block = null;
			for(ProtectedRegion r : regionSet) {
				rid = r.getId();
				if(configSet.contains(rid)) {
					category = config.getString("worlds." + wn + ".regions." + rid);
					categorySet = config.getConfigurationSection("categories." + category + ".blocks").getKeys(false);
					for(String s : categorySet) {
						if(s.equalsIgnoreCase("SIGN")) {
							block = "SIGN";
							max = config.getInt("categories." + category + ".blocks." + s);
							// Each tracked region is held to its own limit, before any count changes.
							// Regions with no entry in dataHashMap are not checked.
							try {
								cancel = plugin.dataHashMap.get(wn).get(rid).get(block.toUpperCase()) + 1 > max;
							} catch (Exception e2) {
								cancel = false;
							}
							if(cancel) {
								plugin.sendMessage(p, Strings.maxReached.replace("%max", max + ""));
								plugin.eventsCancelled++;
								return true;
							}
							if(overallMax != -1 && overallMax <= max) {
								continue;
							} else {
								overallMax = max;
							}
						}
					}
				}
			}
			if(block != null) {
				for(ProtectedRegion r : regionSet) {
					rid = r.getId();
					try {
						amount = plugin.dataHashMap.get(wn).get(rid).get(block.toUpperCase());
					} catch (Exception e2) {
						continue;
					}
					if(configSet.contains(rid)) {
						category = config.getString("worlds." + wn + ".regions." + rid);
						categorySet = config.getConfigurationSection("categories." + category + ".blocks").getKeys(false);
						for(String s : categorySet) {
							if(s.equalsIgnoreCase(block)) {
								plugin.dataHashMap.get(wn).get(rid).put(block.toUpperCase(), ++amount);
							}
						}
					}
				}
				plugin.blocksAdded++;
				plugin.sendMessage(p, Strings.currentAmount.replace("%max", overallMax + "").replace("%amount", amount + ""));
			}
		}
		// False when the world is disabled, no category limits signs, or every tracked region is
		// still under the limit.
		return false;
	}



}
