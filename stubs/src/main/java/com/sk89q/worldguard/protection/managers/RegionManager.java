// Stand-in for WorldGuard's RegionManager: the regions of one world by id.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;

public class RegionManager {
    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

    public void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
    }

    /**
     * Ids match case-sensitively here, whereas WorldGuard region ids ignore case.
     */
    public ProtectedRegion getRegion(String id) {
        return regions.get(id);
    }

    public ApplicableRegionSet getApplicableRegions(Location l) {
        ApplicableRegionSet set = new ApplicableRegionSet();
        for (ProtectedRegion r : regions.values()) {
            if (r.contains(l.getBlockX(), l.getBlockY(), l.getBlockZ())) {
                set.add(r);
            }
        }
        return set;
    }
}
