// Stand-in for WorldGuard's ProtectedRegion, as a cuboid between two corners.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

/**
 * A concrete cuboid here; in WorldGuard, ProtectedRegion is abstract and cuboids are
 * ProtectedCuboidRegion.
 */
public class ProtectedRegion {
    private final String id;
    private final Location min, max;

    public ProtectedRegion(String id, Location a, Location b) {
        this.id = id;
        min = new Location(a.world, Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z));
        max = new Location(a.world, Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
    }

    public String getId() {
        return id;
    }

    public Location getMinimumPoint() {
        return min;
    }

    public Location getMaximumPoint() {
        return max;
    }

    public boolean contains(int x, int y, int z) {
        return x >= min.x && x <= max.x && y >= min.y && y <= max.y && z >= min.z && z <= max.z;
    }
}
