/*
 * Checks what enabling and stopping produce: a config.yml with each loaded world written as
 * disabled and the default strings, the enable and disable log lines, and a configured world that
 * is not loaded turned off.
 */
package net.evmeria.bukkit.blocklimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {
    @Test
    void enableWritesTheConfigAndLogs() throws Exception {
        String out = run();
        assertEquals(false, onDisk("worlds.world.enabled"));
        assertEquals(false, onDisk("worlds.world_nether.enabled"));
        assertEquals("&cYou do not have permission to do that.", onDisk("strings.noPermission"));
        for (String line : Strings.enableInfo) {
            assertTrue(out.contains(line + "\n"), line);
        }
    }

    @Test
    void aWorldThatIsNotLoadedIsDisabled() throws Exception {
        writeConfig("worlds:\n  gone:\n    enabled: true\n");
        run();
        assertEquals(false, onDisk("worlds.gone.enabled"));
    }

    @Test
    void stopLogsTheDisableLines() throws Exception {
        String out = run("stop");
        // The disable lines must be the very last output, after stop has run.
        assertTrue(out.endsWith(String.join("\n", Strings.disableInfo) + "\n"), out);
    }
}
