/*
 * Holds every text the plugin prints: fixed console lines as constants, and chat messages read
 * from the strings section of the config by loadStrings. The config-backed fields stay null until
 * loadStrings runs, which onEnable does after saving the config, so every reload refreshes them.
 * Messages may contain & colour codes that color turns into chat formatting when they are sent.
 */
package net.evmeria.bukkit.blocklimiter;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class Strings {
    //Others
    public static final String version = "1.0.2";
    /**
     * logInfo writes these console lines as they are, with no colour translation.
     */
    public static final String generatingDataConsole = "[BlockLimiter] Generating data...";
    public static final String dataGeneratedConsole = "[BlockLimiter] Data was successfully generated.";
    public static final String[] enableInfo = {
            "[BlockLimiter] Version " + version,
            "[BlockLimiter] By ExampleAuthor.",
            "[BlockLimiter] Developed for the Example Server.",
            "[BlockLimiter] Successfully Enabled."
    };
    public static final String[] disableInfo = {
            "[BlockLimiter] Version " + version,
            "[BlockLimiter] By ExampleAuthor.",
            "[BlockLimiter] Developed for the Example Server.",
            "[BlockLimiter] Disabled."
    };

    //From config
    public static List<String> help;
    public static List<String> stats;
    /**
     * Not read directly from the config: loadStrings builds it by putting the configured
     * infoHeader in front of each line.
     */
    public static String[] info;
    public static String noPermission;
    public static String commandNonExistant;
    public static String reloaded;
    public static String maxReached;
    public static String currentAmount;
    public static String dataGenerated;
    public static String categoryRemoved;
    public static String categorySet;
    public static String invalidArguments;
    public static String reloading;
    public static String playerHasNotLoggedIn;
    public static String categoryNonExistant;
    public static String worldNonExistant;
    public static String regionHasNoCategory;
    private static String infoHeader;

    //Load the config strings
    public static void loadStrings(FileConfiguration config){
        // getStringList gives an empty list when the key is missing, while getString gives null.
        help = config.getStringList("strings.help");
        stats = config.getStringList("strings.stats");
        noPermission = config.getString("strings.noPermission");
        commandNonExistant = config.getString("strings.commandNonExistant");
        reloaded = config.getString("strings.reloaded");
        maxReached = config.getString("strings.maxReached");
        currentAmount = config.getString("strings.currentAmount");
        dataGenerated = config.getString("strings.dataGenerated");
        categoryRemoved = config.getString("strings.categoryRemoved");
        categorySet = config.getString("strings.categorySet");
        invalidArguments = config.getString("strings.invalidArguments");
        reloading = config.getString("strings.reloading");
        playerHasNotLoggedIn = config.getString("strings.playerHasNotLoggedIn");
        categoryNonExistant = config.getString("strings.categoryNonExistant");
        worldNonExistant = config.getString("strings.worldNonExistant");
        regionHasNoCategory = config.getString("strings.regionHasNoCategory");
        infoHeader = config.getString("strings.infoHeader");
        // Each line is the header followed by &7 and fixed text, so after color the text shows in
        // gray.
        info = new String[]{
                infoHeader + " &7Version " + version,
                infoHeader + " &7By ExampleAuthor.",
                infoHeader + " &7Developed for the Example Server."
        };
    }

    /**
     * Only & followed by a valid colour or format code is converted, so &aHi becomes a green Hi;
     * any other & stays as typed.
     */
    public static String color(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
