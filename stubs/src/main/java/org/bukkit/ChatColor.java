// Stand-in for Bukkit's ChatColor: only the '&' code translation.
package org.bukkit;

public class ChatColor {
    private static final String CODES = "0123456789abcdefklmnor";

    // '&' before a colour or format code becomes the section sign; any other '&' stays.
    public static String translateAlternateColorCodes(char alt, String text) {
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length - 1; i++) {
            if (c[i] == alt && CODES.indexOf(Character.toLowerCase(c[i + 1])) >= 0) {
                c[i] = '\u00a7';
                c[i + 1] = Character.toLowerCase(c[i + 1]);
            }
        }
        return new String(c);
    }
}
