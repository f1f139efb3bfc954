// Stand-in for Bukkit's Attachable material data: the side a sign hangs from.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class Attachable {
    private final BlockFace face;

    public Attachable(BlockFace face) {
        this.face = face;
    }

    public BlockFace getAttachedFace() {
        return face;
    }
}
