// Stand-in for Bukkit's Material: the materials the plug-in and its tries name.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, HOPPER, CHEST, SIGN_POST, WALL_SIGN, ARMOR_STAND
}
