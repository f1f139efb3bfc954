/*
 * Bukkit plugin entry point that seeds per-world config entries, loads the message strings and
 * then, once a player is online, counts the configured blocks and entities inside each WorldGuard
 * region listed in the config. onEnable creates the listeners and the command router, but the
 * block and entity listener is registered only when DelayedEnable runs, after generateData has
 * filled dataHashMap. The reloading flag is true from enable until that delayed step ends. reload
 * chains onDisable and onEnable, so edits to the config file are re-read and all counters and
 * listeners start fresh.
 */
package net.evmeria.bukkit.blocklimiter;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.evmeria.bukkit.blocklimiter.listeners.BlockAndEntityListener;
import net.evmeria.bukkit.blocklimiter.listeners.PlayerLoginListener;
import net.evmeria.bukkit.blocklimiter.listeners.ReloadingListener;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class BlockLimiter extends JavaPlugin {
    //Classes
    private CommandDistributer commandDistributer;
    /**
     * Handed to the block and entity listener and used by generateData to look up regions by id;
     * holds whatever getWorldGuard returned at enable time.
     */
    private WorldGuardPlugin worldGuard;
    public BlockAndEntityListener blockAndEntityListener;
    private ReloadingListener reloadingListener;
    private PlayerLoginListener playerLoginListener;

    //Track some stats
    public int blocksRemoved;
    /**
     * These counters start at zero on every enable, including each reload, so they cover only the
     * time since the last enable.
     */
    public int blocksAdded;
    public int entitiesRemoved;
    public int entitiesAdded;
    public int eventsCancelled;

    //Data storage
    private List<World> worldsList;
    /**
     * Shape is world name to region id to item key to count, where an item key is a block material
     * name, the SIGN key or an entity type name from the region's category. generateData rebuilds
     * it from scratch, and a world gets an entry only if at least one of its configured region ids
     * exists in WorldGuard.
     */
    public HashMap<String,HashMap<String, HashMap<String, Integer>>> dataHashMap;
    /**
     * Scratch maps used only inside generateData: a new region map per enabled world and a new
     * item map per region.
     */
    private HashMap<String,HashMap<String, Integer>> regionItemsHashMap;
    private HashMap<String, Integer> itemAmountHashMap;

    //Enable state
    public boolean reloading;
    /**
     * reloading stays true from enable until DelayedEnable finishes; playerLoggedIn records
     * whether anyone was online at enable time, which decides whether data generation is scheduled
     * right away.
     */
    public boolean playerLoggedIn;

    public void onEnable() {
        //Set boolean values
        reloading = true;
        //Reset some stats
        blocksRemoved = 0;
        blocksAdded = 0;
        entitiesRemoved = 0;
        entitiesAdded = 0;
        eventsCancelled = 0;
        //Initialize classes.
        commandDistributer = new CommandDistributer(this);
        worldGuard = getWorldGuard();
        blockAndEntityListener = new BlockAndEntityListener(this, getConfig(), worldGuard);
        reloadingListener = new ReloadingListener(this);
        playerLoginListener = new PlayerLoginListener(this);
        //Initialise the config
        worldsList = getServer().getWorlds();
        // Defaults are added for every loaded world, so a world named survival gets
        // worlds.survival.enabled false and worlds.survival.regions as an empty string; values
        // already in the file are kept.
        for(World w : worldsList){
            getConfig().addDefault("worlds." + w.getName() + ".enabled", false);
            getConfig().addDefault("worlds." + w.getName() + ".regions", "");
        }
        // copyDefaults makes the defaults part of the saved config; saveDefaultConfig writes the
        // bundled config.yml only when no file exists yet, and the later saveConfig writes the
        // merged result.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        // Any world listed in the config that isn't loaded right now is forced to disabled, so
        // generateData skips it rather than looking it up with getWorld.
        for(String s : getConfig().getConfigurationSection("worlds").getKeys(false)){
            if(getServer().getWorld(s) == null){
                getConfig().set("worlds." + s + ".enabled", false);
            }
        }
        saveConfig();
        // Message strings are read only after the config has been saved, so they come from the
        // merged values.
        Strings.loadStrings(getConfig());
        getServer().getPluginManager().registerEvents(reloadingListener, this);
        // With nobody online, generation is not scheduled here and only the login listener is
        // registered; with players online, DelayedEnable builds the data 20 ticks (about one
        // second) later and then registers the block and entity listener.
        if(getServer().getOnlinePlayers().size() == 0){
            playerLoggedIn = false;
            getServer().getPluginManager().registerEvents(playerLoginListener, this);
        }else{
            playerLoggedIn = true;
            new DelayedEnable(this).runTaskLater(this, 20);
        }
        for(String s : Strings.enableInfo){
            logInfo(s);
        }
    }

    public void onDisable() {
        // Re-reads config.yml from disk, so the onEnable that follows in reload works from the
        // file rather than the in-memory copy.
        reloadConfig();
        // Removes every listener this plugin registered, including the block and entity listener
        // if DelayedEnable had already added it.
        HandlerList.unregisterAll(this);
        for(String s : Strings.disableInfo){
            logInfo(s);
        }
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Both the full name and the bl alias are routed; any other label returns false, which
        // Bukkit treats as a usage failure.
        if(label.equalsIgnoreCase("blocklimiter") || label.equalsIgnoreCase("bl")){
            commandDistributer.distribute(args, sender);
        }else{
            return false;
        }
        return true;
    }

    public void reload(){
        // Order matters: listeners are unregistered and the file re-read before onEnable builds
        // new listeners, so none end up registered twice.
        onDisable();
        onEnable();
    }

    public void logInfo(String s){
        getServer().getLogger().info(s);
    }

    public void sendMessage(CommandSender commandSender, String s){
        commandSender.sendMessage(Strings.color(s));
    }

    // A spawn with no placing player, such as from a dispenser, has nobody to tell.
    public void sendMessage(Player player, String s){
        if(player != null){
            player.sendMessage(Strings.color(s));
        }
    }

    /**
     * Returns null when no plugin named WorldGuard is loaded or when the plugin under that name
     * isn't a WorldGuardPlugin.
     */
    public WorldGuardPlugin getWorldGuard(){
        Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
        if(plugin != null && plugin instanceof WorldGuardPlugin){
            return (WorldGuardPlugin) plugin;
        }else{
            return null;
        }
    }

    //Keys: World, Region, Item, Amount
    public void generateData(){
        List<Entity> entitiesInWorld = null;
        ProtectedRegion region = null;
        List<String> blocksList = null;
        List<Integer> blocksCounts = null;
        List<Integer> entitiesCounts = null;
        List<String> entitiesList = null;
        String category = null;
        dataHashMap = new HashMap<>();
        //Begin retrieving data.
        for(String w : getConfig().getConfigurationSection("worlds").getKeys(false)){
            // A world whose regions entry is still the '' default has no regions to scan.
            if(getConfig().getBoolean("worlds." + w + ".enabled") && getConfig().isConfigurationSection("worlds." + w + ".regions")) {
                regionItemsHashMap = new HashMap<>();
                World world = getServer().getWorld(w);
                entitiesInWorld = world.getEntities();
                // Region ids that WorldGuard doesn't know in this world are skipped and get no
                // entry.
                for(String r : getConfig().getConfigurationSection("worlds." + w + ".regions").getKeys(false)){
                    region = worldGuard.getRegionManager(world).getRegion(r);
                    if(region != null){
                        // The region's config value is its category name.
                        category = getConfig().getString("worlds." + w + ".regions." + r);
                        // A missing category, or one without a blocks section, makes
                        // getConfigurationSection return null, so getKeys throws; the catch turns
                        // that into a null list, which skips block counting.
                        try{
                            blocksList = new ArrayList<>(getConfig().getConfigurationSection("categories." + category + ".blocks").getKeys(false));
                        }catch(NullPointerException e){
                            blocksList = null;
                        }
                        if(blocksList != null){
                            //Initialise the entries as being 0.
                            blocksCounts = new ArrayList<>(blocksList.size());
                            for(String s : blocksList){
                                blocksCounts.add(blocksList.indexOf(s), 0);
                            }
                            //Go through every block and increment amount.
                            //Initialise variables
                            List<Integer> coords = new ArrayList<>();
                            // Corners are stored as x, y, z of the minimum then x, y, z of the
                            // maximum, so indices 0 and 3, 1 and 4, 2 and 5 pair up per axis.
                            coords.add(region.getMinimumPoint().getBlockX());
                            coords.add(region.getMinimumPoint().getBlockY());
                            coords.add(region.getMinimumPoint().getBlockZ());
                            coords.add(region.getMaximumPoint().getBlockX());
                            coords.add(region.getMaximumPoint().getBlockY());
                            coords.add(region.getMaximumPoint().getBlockZ());
                            List<Block> blocks = new ArrayList<>();
                            // Every block of the region's bounding box is collected, both corners
                            // included; a region from (0,60,0) to (2,61,1) gives 3 by 2 by 2, or
                            // 12 blocks.
                            for(int x = Math.min(coords.get(0), coords.get(3)); x <= Math.max(coords.get(0), coords.get(3)); x++){
                                for(int y = Math.min(coords.get(1), coords.get(4)); y <= Math.max(coords.get(1), coords.get(4)); y++){
                                    for(int z = Math.min(coords.get(2), coords.get(5)); z <= Math.max(coords.get(2), coords.get(5)); z++){
                                        blocks.add(world.getBlockAt(x, y, z));
                                    }
                                }
                            }
                            for(Block b : blocks){
                                // Both sign materials are tallied under the single SIGN key; other
                                // blocks match by material name, and blocks whose name isn't a key
                                // are ignored.
                                if(Functions.isSign(b)){
                                    if(blocksList.contains("SIGN")){
                                        blocksCounts.set(blocksList.indexOf("SIGN"), blocksCounts.get(blocksList.indexOf("SIGN")) + 1);
                                    }
                                }else{
                                    if(blocksList.contains(b.getType().name())){
                                        blocksCounts.set(blocksList.indexOf(b.getType().name()), blocksCounts.get(blocksList.indexOf(b.getType().name())) + 1);
                                    }
                                }
                            }
                        }
                        //Now the entities.
                        try{
                            entitiesList = new ArrayList<>(getConfig().getConfigurationSection("categories." + category + ".entities").getKeys(false));
                        }catch(NullPointerException e){
                            entitiesList = null;
                        }
                        if(entitiesList != null){
                            //Initialise the entries as being 0.
                            entitiesCounts = new ArrayList<>(entitiesList.size());
                            for(String s : entitiesList){
                                entitiesCounts.add(entitiesList.indexOf(s), 0);
                            }
                            //Go through every entity and increment amount.
                            for(Entity e : entitiesInWorld){
                                Location el = e.getLocation();
                                String en = e.getType().toString();
                                if(region.contains(el.getBlockX(), el.getBlockY(), el.getBlockZ())){
                                    if(entitiesList.contains(en)){
                                        entitiesCounts.set(entitiesList.indexOf(en), entitiesCounts.get(entitiesList.indexOf(en)) + 1);
                                    }
                                }
                            }
                        }
                        //Add everything to hash maps.
                        itemAmountHashMap = new HashMap<>();
                        if(blocksList != null){
                            for(String b : blocksList){
                                itemAmountHashMap.put(b, blocksCounts.get(blocksList.indexOf(b)));
                            }
                        }
                        if(entitiesList != null){
                            for(String e : entitiesList){
                                itemAmountHashMap.put(e, entitiesCounts.get(entitiesList.indexOf(e)));
                            }
                        }
                        regionItemsHashMap.put(r, itemAmountHashMap);
                        // Putting the same per-world map again is harmless; it makes the world
                        // appear as soon as any of its regions has been found.
                        dataHashMap.put(w, regionItemsHashMap);
                    }
                }
            }
        }
    }
}
