/*
 * Checks limits in region r1 under category small (two hoppers, two signs, one armor stand, one
 * item frame): a placement past a limit is refused and undone, breaking frees a slot, overlapping
 * regions each keep their own limits, and disabled worlds or unlisted materials are left alone.
 */
package net.evmeria.bukkit.blocklimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class LimitsTest extends ServerTest {
    @Test
    void aBlockPastTheLimitIsRefusedAndUndone() throws Exception {
        String out = start(LIMITED, "place Steve 1 1 1 HOPPER", "place Steve 2 2 2 HOPPER", "place Steve 3 3 3 HOPPER");
        // Traced: the first two hoppers report 1 and 2 of 2, the third gets maxReached and its
        // block is set back to air.
        assertEquals(amount(1, 2) + amount(2, 2) + maxReached(2), out);
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(3, 3, 3).getType());
    }

    @Test
    void breakingABlockAllowsOneMore() throws Exception {
        String out = start(LIMITED, "place Steve 1 1 1 HOPPER", "place Steve 2 2 2 HOPPER",
                "break Steve 1 1 1", "place Steve 3 3 3 HOPPER");
        assertTrue(out.endsWith(amount(2, 2)), out);
    }

    @Test
    void breakingASignOrItsSupportLowersTheSignCount() throws Exception {
        // Traced: a post on the stone and a wall sign on its side; breaking the post, then the
        // stone, drops the wall sign, so the two new posts count 1 and 2.
        String out = start(LIMITED, "place Steve 1 1 1 STONE", "place Steve 1 2 1 SIGN_POST", "place Steve 2 1 1 WALL_SIGN WEST",
                "break Steve 1 2 1", "break Steve 1 1 1", "place Steve 5 5 5 SIGN_POST", "place Steve 6 6 6 SIGN_POST");
        assertTrue(out.endsWith(amount(1, 2) + amount(2, 2)), out);
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(2, 1, 1).getType());
    }

    @Test
    void armorStandsAreLimitedAndBreakingOneLowersTheCount() throws Exception {
        String out = start(LIMITED, "armorstand Steve 1 1 1", "armorstand Steve 2 2 2");
        assertTrue(out.endsWith(maxReached(1)), out);
        assertEquals(1, server.getWorld("world").getEntities().size());
        // A first hit only wobbles the stand.
        assertEquals(maxReached(1), run("hit Steve 1 1 1", "armorstand Steve 3 3 3"));
        // The second hit within five ticks breaks the stand, so the next one fits as 1 of 1.
        assertEquals(amount(1, 1), run("hit Steve 1 1 1", "armorstand Steve 3 3 3"));
    }

    @Test
    void aDispensedArmorStandIsCountedAndTellsNobody() throws Exception {
        // A world name in place of a player places the stand with no player; only Steve is told,
        // yet the third stand is still kept out.
        String out = start(LIMITED, "armorstand world 1 1 1", "armorstand Steve 2 2 2", "armorstand world 3 3 3");
        assertEquals(maxReached(1), out);
        assertEquals(1, server.getWorld("world").getEntities().size());
    }

    @Test
    void itemFramesAreLimitedAndBreakingOneLowersTheCount() throws Exception {
        String out = start(LIMITED, "frame Steve 1 1 1", "frame Steve 2 2 2");
        assertTrue(out.endsWith(maxReached(1)), out);
        assertEquals(1, server.getWorld("world").getEntities().size());
        assertEquals(amount(1, 1), run("unframe world 1 1 1", "frame Steve 3 3 3"));
    }

    @Test
    void overlappingRegionsTakeTheLowestLimitAndEachCounts() throws Exception {
        String config = LIMITED.replace("      r1: small\n", "      r1: big\n      r2: small\n") + "  big:\n    blocks: {HOPPER: 5}\n";
        String out = start(config, "region world r2 5 0 0 19 9 9", "bl gendata", "place Steve 5 1 1 HOPPER", "place Steve 6 1 1 HOPPER",
                "place Steve 7 1 1 HOPPER", "place Steve 1 1 1 HOPPER");
        // Traced: x 5 and 6 lie in both regions and count 1 and 2 of 2 under the lower limit, x 7
        // is refused, and x 1, only in r1, makes 3 of 5.
        assertTrue(out.endsWith(amount(1, 2) + amount(2, 2) + maxReached(2) + amount(3, 5)), out);
    }

    @Test
    void eachOverlappingRegionIsHeldToItsOwnLimitAndARefusalCountsInNone() throws Exception {
        String config = LIMITED.replace("      r1: small\n", "      r1: big\n      r2: small\n")
                + "  big:\n    blocks: {HOPPER: 5}\n    entities: {ARMOR_STAND: 5}\n";
        String out = start(config, "region world r2 5 0 0 19 9 9", "bl gendata",
                "place Steve 15 1 1 HOPPER", "place Steve 16 1 1 HOPPER", "place Steve 5 1 1 HOPPER", "place Steve 1 1 1 HOPPER",
                "armorstand Steve 15 1 1", "armorstand Steve 5 1 1", "armorstand Steve 1 1 1",
                "place Steve 2 1 1 HOPPER", "break Steve 15 1 1", "place Steve 5 1 1 HOPPER");
        // Traced: x 15 and 16, only in r2, fill small; the refused x 5 counts nowhere, so x 1 is 1
        // of 5 and the stands likewise; after breaking x 15, x 5 fits as 2 of 2.
        assertTrue(out.endsWith(amount(1, 2) + amount(2, 2) + maxReached(2) + amount(1, 5)
                + amount(1, 1) + maxReached(1) + amount(1, 5) + amount(2, 5) + amount(2, 2)), out);
    }

    @Test
    void aDisabledWorldAndAnUnlimitedBlockAreNotLimited() throws Exception {
        String config = LIMITED.replace("      r1: small\n", "      r1: small\n  world_nether:\n    enabled: false\n    regions:\n      r1: small\n");
        String out = start(config,
                "region world_nether r1 0 0 0 9 9 9", "join Alex world_nether", "place Alex 1 1 1 HOPPER",
                "place Alex 2 2 2 HOPPER", "place Alex 3 3 3 HOPPER", "place Steve 1 1 1 CHEST");
        assertEquals("", out);
        World nether = server.getWorld("world_nether");
        assertEquals(Material.HOPPER, nether.getBlockAt(3, 3, 3).getType());
    }

    @Test
    void aCountNeverGoesBelowZero() throws Exception {
        // Traced: the set hopper was never counted, so the two breaks would take the count below
        // zero; held at zero, the next hoppers report 1 and 2 of 2.
        String out = start(LIMITED, "set world 1 1 1 HOPPER", "place Steve 2 2 2 HOPPER", "break Steve 1 1 1",
                "break Steve 2 2 2", "place Steve 3 3 3 HOPPER", "place Steve 4 4 4 HOPPER");
        assertTrue(out.endsWith(amount(1, 2) + amount(2, 2)), out);
        assertFalse(out.contains(maxReached(2)));
    }
}
