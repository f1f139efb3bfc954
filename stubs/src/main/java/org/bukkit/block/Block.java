// Stand-in for Bukkit's Block: a position in a world with its material and, for signs, the side it hangs from.
package org.bukkit.block;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    public final World world;
    public final int x, y, z;
    public Material type = Material.AIR;
    public BlockFace face = BlockFace.DOWN;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Material type, BlockFace face) {
        this.type = type;
        this.face = face;
        world.blocks.put(List.of(x, y, z), this);
    }

    public Material getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Block getRelative(BlockFace f) {
        return world.getBlockAt(x + f.x, y + f.y, z + f.z);
    }

    /**
     * Reads the block live, unlike Bukkit, whose BlockState is a snapshot.
     */
    public BlockState getState() {
        return new BlockState(this);
    }
}
