/*
 * Checks when the per-region data is built and what it counts: the first login builds it twenty
 * ticks later, placements before then are refused and undone, gendata counts what a region already
 * holds, and reload rereads config.yml and builds again.
 */
package net.evmeria.bukkit.blocklimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class DataTest extends ServerTest {
    /**
     * The two console lines of one data build, compared uncoloured.
     */
    static final String DATA_LINES = Strings.generatingDataConsole + "\n" + Strings.dataGeneratedConsole + "\n";

    @Test
    void theFirstLoginBuildsTheDataTwentyTicksLater() throws Exception {
        writeConfig(LIMITED);
        run("region world r1 0 0 0 9 9 9");
        // Nineteen ticks after the login nothing has printed; the twentieth gives the build lines,
        // then the first hopper counts 1 of 2.
        assertEquals("", run("join Steve", "wait 19"));
        assertEquals(DATA_LINES + amount(1, 2), run("wait 1", "place Steve 1 1 1 HOPPER"));
    }

    @Test
    void whileReloadingPlacementsAreRefusedAndUndone() throws Exception {
        writeConfig(LIMITED);
        // No wait follows the join, so the data is not built yet and all three placements are
        // answered with reloading.
        String out = run("region world r1 0 0 0 9 9 9", "join Steve", "place Steve 1 1 1 HOPPER",
                "armorstand Steve 2 2 2", "frame Steve 3 3 3");
        assertTrue(out.endsWith(toSteve(Strings.reloading).repeat(3)), out);
        World world = server.getWorld("world");
        assertEquals(Material.AIR, world.getBlockAt(1, 1, 1).getType());
        assertEquals(0, world.getEntities().size());
    }

    @Test
    void genDataCountsWhatIsAlreadyThere() throws Exception {
        // Traced: r2 already holds a stand, a hopper and two signs at gendata, so the new hopper
        // makes 2 of 2, the sign post would be a third sign, and the second stand passes the limit
        // of 1.
        String out = start(LIMITED, "armorstand Steve 20 1 1", "set world 21 1 1 HOPPER", "set world 22 1 1 SIGN_POST",
                "set world 23 2 1 WALL_SIGN NORTH", "region world r2 20 0 0 29 9 9", "bl setcategory world r2 small",
                "bl gendata", "place Steve 24 1 1 HOPPER", "place Steve 25 1 1 SIGN_POST", "armorstand Steve 26 1 1");
        assertTrue(out.endsWith(Strings.color(Strings.dataGenerated) + "\n" + amount(2, 2) + maxReached(2) + maxReached(1)), out);
    }

    @Test
    void anEnabledWorldWithNoRegionsYetIsSkipped() throws Exception {
        writeConfig("worlds:\n  world:\n    enabled: true\n    regions: ''\n");
        run();
        assertEquals(DATA_LINES, run("join Steve", "wait 20", "place Steve 1 1 1 HOPPER"));
    }

    @Test
    void breakingInARegionGivenACategoryAfterTheDataIsBuiltFailsNothing() throws Exception {
        String out = start(LIMITED, "region world r3 20 0 0 29 9 9", "set world 21 1 1 HOPPER",
                "bl setcategory world r3 small", "break Steve 21 1 1");
        assertEquals(Strings.color(Strings.categorySet) + "\n", out);
    }

    @Test
    void reloadReadsTheConfigAndRebuildsTheData() throws Exception {
        start(LIMITED.replace("enabled: true", "enabled: false"), "place Steve 1 1 1 HOPPER");
        // The world is enabled only in the file, so the 2 of 2 after reload shows the rebuild
        // counted the hopper placed while it was disabled.
        Files.writeString(configFile(), Files.readString(configFile()).replace("  world:\n    enabled: false", "  world:\n    enabled: true"));
        String out = run("bl reload", "wait 20", "place Steve 2 2 2 HOPPER");
        assertTrue(out.endsWith(Strings.color(Strings.reloaded) + "\n" + DATA_LINES + amount(2, 2)), out);
    }
}
