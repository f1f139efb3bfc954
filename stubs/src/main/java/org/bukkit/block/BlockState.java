// Stand-in for Bukkit's BlockState: gives a sign's material data.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.Attachable;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    // An Attachable for the two sign materials, null for any other.
    public Object getData() {
        boolean sign = block.type == Material.SIGN_POST || block.type == Material.WALL_SIGN;
        return sign ? new Attachable(block.face) : null;
    }
}
