// Stand-in for Bukkit's ArmorStand.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }
}
