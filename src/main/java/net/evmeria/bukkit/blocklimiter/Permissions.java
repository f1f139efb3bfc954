/*
 * Permission node strings, each made by appending a subcommand name to the blocklimiter. prefix,
 * for example blocklimiter.reload.
 */
package net.evmeria.bukkit.blocklimiter;

public class Permissions {
    public static String root = "blocklimiter.";
    public static String help = root + "help";
    public static String reload = root + "reload";
    public static String gendata = root + "gendata";
    public static String stats = root + "stats";
    public static String setCategory = root + "setcategory";
    public static String remCategory = root + "remcategory";
}
