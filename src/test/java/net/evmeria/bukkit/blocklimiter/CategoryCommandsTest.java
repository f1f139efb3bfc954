/*
 * Drives the bl setcategory and bl remcategory console commands through ServerTest and checks the
 * reply each prints and the value config.yml holds afterwards under
 * worlds.<world>.regions.<region>.
 */
package net.evmeria.bukkit.blocklimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CategoryCommandsTest extends ServerTest {
    @Test
    void setCategoryWritesTheRegionsCategory() throws Exception {
        // An empty run() only starts the server, so its enable output is drained before the reply
        // is compared.
        run();
        assertEquals(Strings.color(Strings.categorySet) + "\n", run("bl setcategory world r1 example"));
        assertEquals("example", onDisk("worlds.world.regions.r1"));
    }

    @Test
    void remCategoryRemovesIt() throws Exception {
        run("bl setcategory world r1 example");
        assertEquals(Strings.color(Strings.categoryRemoved) + "\n", run("bl remcategory world r1"));
        assertNull(onDisk("worlds.world.regions.r1"));
    }

    @Test
    void wrongArgumentsChangeNothing() throws Exception {
        run();
        String before = Files.readString(configFile());
        // Six bad lines expect one reply each in order: too few arguments, unknown world, unknown
        // category, then remcategory's three.
        String out = run("bl setcategory world r1", "bl setcategory nowhere r1 example", "bl setcategory world r1 nope",
                "bl remcategory world", "bl remcategory nowhere r1", "bl remcategory world r1");
        assertEquals(String.join("\n", Strings.color(Strings.invalidArguments), Strings.color(Strings.worldNonExistant),
                Strings.color(Strings.categoryNonExistant), Strings.color(Strings.invalidArguments),
                Strings.color(Strings.worldNonExistant), Strings.color(Strings.regionHasNoCategory)) + "\n", out);
        // Comparing the whole file proves no refused command rewrote it.
        assertEquals(before, Files.readString(configFile()));
    }
}
