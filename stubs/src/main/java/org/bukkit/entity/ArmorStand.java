// Stand-in for Bukkit's ArmorStand.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
    // The tick of the last hit, which only wobbled it.
    public Long wobbledAt;

    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }
}
