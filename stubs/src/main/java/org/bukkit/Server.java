// Stand-in for the Minecraft server, the host that loads plug-ins. Started in a server folder with plug-in
// jars or classes folders as arguments, it loads the worlds and plug-ins, then turns each console line
// from standard input into the commands and events a real server would give the plug-ins.
package org.bukkit;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Server {
    public final PrintStream out;
    private final File folder;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final Logger logger = Logger.getAnonymousLogger();
    private final CommandSender console = new CommandSender(this);
    // Each scheduled task with the tick it falls due.
    public final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    public long tick;

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        for (String path : args) {
            server.load(new File(path));
        }
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!server.run(line)) {
                return;
            }
        }
        server.stop();
    }

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        for (String name : new String[]{"world", "world_nether"}) {
            worlds.put(name, new World(name));
        }
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                // Only the raw message is printed, with no level or time and no filling of
                // {0}-style parameters, unlike the formatted lines of a Bukkit console.
                out.println(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        add("WorldGuard", new WorldGuardPlugin(), null);
    }

    private void add(String name, Plugin plugin, URLClassLoader loader) {
        plugin.server = this;
        plugin.dataFolder = new File(folder, "plugins/" + name);
        plugin.loader = loader;
        pluginManager.plugins.put(name, plugin);
    }

    // Loads a plug-in jar or classes folder by its plugin.yml, with its commands and their aliases.
    @SuppressWarnings("unchecked")
    public void load(File path) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[]{path.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml = FileConfiguration.read(loader.findResource("plugin.yml").openStream());
        Plugin plugin = (Plugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        add((String) yml.get("name"), plugin, loader);
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
        for (Map.Entry<String, Map<String, Object>> c : declared.entrySet()) {
            Command command = new Command(c.getKey(), plugin);
            commands.put(c.getKey().toLowerCase(), command);
            for (Object alias : (List<Object>) c.getValue().getOrDefault("aliases", List.of())) {
                commands.put(alias.toString().toLowerCase(), command);
            }
        }
    }

    public void enable() {
        // Plug-ins enable in the order they were added, WorldGuard first, with none of the depend
        // or softdepend ordering Bukkit takes from plugin.yml.
        for (Plugin plugin : pluginManager.plugins.values()) {
            try {
                plugin.onEnable();
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
    }

    public void stop() {
        for (Plugin plugin : pluginManager.plugins.values()) {
            try {
                plugin.onDisable();
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
            // Scheduled tasks stay in tasks here, whereas disabling a plug-in in Bukkit also
            // cancels its scheduler tasks.
            HandlerList.unregisterAll(plugin);
        }
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Logger getLogger() {
        return logger;
    }

    // Runs one console line; false once the server has stopped.
    public boolean run(String line) {
        String[] a = line.trim().split("\\s+");
        boolean known = true;
        try {
            switch (a[0]) {
                case "stop":
                    stop();
                    return false;
                case "join": {
                    Player p = new Player(this, a[1], world(a.length > 2 ? a[2] : "world"));
                    fire(new PlayerLoginEvent());
                    players.put(a[1], p);
                    break;
                }
                case "as":
                    known = command(player(a[1]), Arrays.copyOfRange(a, 2, a.length));
                    break;
                case "region": {
                    World w = world(a[1]);
                    WorldGuardPlugin worldGuard = (WorldGuardPlugin) pluginManager.getPlugin("WorldGuard");
                    worldGuard.getRegionManager(w).addRegion(new ProtectedRegion(a[2], block(w, a, 3).getLocation(), block(w, a, 6).getLocation()));
                    break;
                }
                case "set":
                    block(world(a[1]), a, 2).set(Material.valueOf(a[5]), face(a, 6));
                    break;
                case "place": {
                    Player p = player(a[1]);
                    Block b = block(p.getWorld(), a, 2);
                    Material type = b.type;
                    BlockFace face = b.face;
                    b.set(Material.valueOf(a[5]), face(a, 6));
                    if (!fire(new BlockPlaceEvent(b, p))) {
                        b.set(type, face);
                    }
                    break;
                }
                case "break": {
                    Player p = player(a[1]);
                    Block b = block(p.getWorld(), a, 2);
                    if (fire(new BlockBreakEvent(b, p))) {
                        b.set(Material.AIR, BlockFace.DOWN);
                        // A sign left hanging from air drops, unless its physics event is cancelled.
                        for (BlockFace f : BlockFace.values()) {
                            Block n = b.getRelative(f);
                            if (fire(new BlockPhysicsEvent(n)) && n.getState().getData() != null && n.getRelative(n.face).type == Material.AIR) {
                                n.set(Material.AIR, BlockFace.DOWN);
                            }
                        }
                    }
                    break;
                }
                case "armorstand": {
                    // Behind a world's name, a dispenser puts it there with no player.
                    Player p = players.get(a[1]);
                    World w = p == null ? world(a[1]) : p.getWorld();
                    ArmorStand stand = new ArmorStand(block(w, a, 2).getLocation());
                    if (p != null) {
                        p.hand = new ItemStack(Material.ARMOR_STAND);
                        fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK));
                    }
                    if (fire(new EntitySpawnEvent(stand))) {
                        w.entities.add(stand);
                    }
                    break;
                }
                case "hit": {
                    // As in survival, a first hit only wobbles the stand; a second within 5 ticks breaks it.
                    World w = player(a[1]).getWorld();
                    // No damage event is fired for either hit, unlike Bukkit, which gives a
                    // cancellable EntityDamageByEntityEvent for each, so here a plug-in cannot
                    // stop the wobble or the break.
                    ArmorStand stand = (ArmorStand) entity(w, a, EntityType.ARMOR_STAND);
                    if (stand.wobbledAt == null || tick - stand.wobbledAt > 5) {
                        stand.wobbledAt = tick;
                    } else {
                        w.entities.remove(stand);
                        fire(new EntityDeathEvent(stand));
                    }
                    break;
                }
                case "frame": {
                    Player p = player(a[1]);
                    Entity frame = new Entity(EntityType.ITEM_FRAME, block(p.getWorld(), a, 2).getLocation());
                    if (fire(new HangingPlaceEvent(frame, p))) {
                        p.getWorld().entities.add(frame);
                    }
                    break;
                }
                case "unframe": {
                    World w = world(a[1]);
                    Entity frame = entity(w, a, EntityType.ITEM_FRAME);
                    if (fire(new HangingBreakEvent(frame))) {
                        w.entities.remove(frame);
                    }
                    break;
                }
                case "wait":
                    for (int i = Integer.parseInt(a[1]); i > 0; i--) {
                        tick();
                    }
                    break;
                default:
                    known = command(console, a);
            }
        } catch (RuntimeException e) {
            out.println("Bad line, a value is missing or wrong: " + line);
        }
        if (!known) {
            out.println("Unknown line: " + line);
        }
        return true;
    }

    private boolean command(CommandSender sender, String[] a) {
        Command command = commands.get(a[0].toLowerCase());
        if (command == null) {
            return false;
        }
        try {
            // The return value is dropped and no plugin.yml permission is tested, unlike Bukkit,
            // which checks the command's permission first and sends its usage text when onCommand
            // gives false.
            command.plugin.onCommand(sender, command, a[0], Arrays.copyOfRange(a, 1, a.length));
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
        return true;
    }

    private void tick() {
        tick++;
        for (Runnable task : new ArrayList<>(tasks.keySet())) {
            if (tasks.get(task) <= tick) {
                tasks.remove(task);
                try {
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace(out);
                }
            }
        }
    }

    private boolean fire(Event event) {
        pluginManager.callEvent(event);
        return !event.isCancelled();
    }

    private World world(String name) {
        return Objects.requireNonNull(worlds.get(name));
    }

    private Player player(String name) {
        return Objects.requireNonNull(players.get(name));
    }

    private static Block block(World w, String[] a, int i) {
        return w.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static BlockFace face(String[] a, int i) {
        return a.length > i ? BlockFace.valueOf(a[i]) : BlockFace.DOWN;
    }

    private static Entity entity(World w, String[] a, EntityType type) {
        Block b = block(w, a, 2);
        for (Entity e : w.entities) {
            Location l = e.getLocation();
            if (e.getType() == type && l.x == b.x && l.y == b.y && l.z == b.z) {
                return e;
            }
        }
        throw new IllegalArgumentException("no " + type + " there");
    }
}
