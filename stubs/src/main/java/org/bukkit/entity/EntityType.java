// Stand-in for Bukkit's EntityType: the two entities the plug-in limits.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND, ITEM_FRAME
}
