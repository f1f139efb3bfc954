package net.evmeria.bukkit.blocklimiter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder, with the plug-in loaded from the build's classes
 * by its plugin.yml, and drives it with console lines.
 */
abstract class ServerTest {
    // World "world" enabled, region r1 with a category of small limits.
    static final String LIMITED = "worlds:\n  world:\n    enabled: true\n    regions:\n      r1: small\n"
            + "categories:\n  small:\n    blocks: {HOPPER: 2, SIGN: 2}\n    entities: {ARMOR_STAND: 1, ITEM_FRAME: 1}\n";

    @TempDir
    Path dir;
    Server server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    // Runs the lines, starting the server first if it is not running, and gives back all it printed.
    String run(String... lines) throws Exception {
        if (server == null) {
            server = new Server(dir.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8));
            server.load(new File("target/classes"));
            server.enable();
        }
        for (String line : lines) {
            server.run(line);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    // Starts with the given config.yml, region r1 from 0 0 0 to 9 9 9 and Steve's first login; runs the lines.
    String start(String config, String... lines) throws Exception {
        writeConfig(config);
        run("region world r1 0 0 0 9 9 9", "join Steve", "wait 20");
        return run(lines);
    }

    // A message to Steve as the plug-in sends it.
    static String toSteve(String message) {
        return "[Steve] " + Strings.color(message) + "\n";
    }

    static String amount(int amount, int max) {
        return toSteve(Strings.currentAmount.replace("%max", max + "").replace("%amount", amount + ""));
    }

    static String maxReached(int max) {
        return toSteve(Strings.maxReached.replace("%max", max + ""));
    }

    void writeConfig(String text) throws Exception {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), text);
    }

    Path configFile() {
        return dir.resolve("plugins/BlockLimiter/config.yml");
    }

    // The value at a dotted path in config.yml on disk.
    Object onDisk(String path) throws Exception {
        return FileConfiguration.find(FileConfiguration.read(Files.newInputStream(configFile())), path);
    }
}
