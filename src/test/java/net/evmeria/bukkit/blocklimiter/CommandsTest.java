/*
 * Checks the replies of the command, under both names bl and blocklimiter: the info lines, the
 * help lines, an unknown subcommand, the stats counters, gendata before any login, and a player's
 * refusals.
 */
package net.evmeria.bukkit.blocklimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
    @Test
    void noArgumentsShowsTheInfoLines() throws Exception {
        run();
        assertEquals("\u00a78[\u00a76BlockLimiter\u00a78] \u00a77Version 1.0.2\n"
                + "\u00a78[\u00a76BlockLimiter\u00a78] \u00a77By ExampleAuthor.\n"
                + "\u00a78[\u00a76BlockLimiter\u00a78] \u00a77Developed for the Example Server.\n", run("bl"));
    }

    @Test
    void helpShowsTheHelpLines() throws Exception {
        run();
        String out = run("blocklimiter help");
        // Six help lines are expected, and skip(5) picks the sixth, the remcategory line.
        assertEquals(6, out.lines().count());
        assertEquals("\u00a76/bl remcategory <world> <region> \u00a77- takes a region's category away.", out.lines().skip(5).findFirst().get());
    }

    @Test
    void anUnknownSubcommandIsReported() throws Exception {
        run();
        assertEquals(Strings.color(Strings.commandNonExistant) + "\n", run("bl frobnicate"));
    }

    @Test
    void statsShowsTheCounters() throws Exception {
        // Expected counters traced: two hoppers added and the third refused (the one cancelled
        // event), one block break removed, the stand and the frame are the two entities added, and
        // the second hit removes the stand.
        start(LIMITED, "place Steve 1 1 1 HOPPER", "place Steve 2 2 2 HOPPER", "place Steve 3 3 3 HOPPER",
                "break Steve 1 1 1", "armorstand Steve 4 4 4", "hit Steve 4 4 4", "hit Steve 4 4 4", "frame Steve 5 5 5");
        assertEquals("\u00a76Blocks removed: \u00a771\n\u00a76Blocks added: \u00a772\n\u00a76Entities removed: \u00a771\n"
                + "\u00a76Entities added: \u00a772\n\u00a76Events cancelled: \u00a771\n", run("bl stats"));
    }

    @Test
    void playersWithoutPermissionAndGenDataBeforeALoginAreRefused() throws Exception {
        run();
        assertEquals(Strings.color(Strings.playerHasNotLoggedIn) + "\n", run("bl gendata"));
        run("join Steve");
        String refused = toSteve(Strings.noPermission);
        // Steve, joined without permissions, gets the same noPermission reply once for each of the
        // six subcommands.
        assertEquals(refused.repeat(6), run("as Steve bl help", "as Steve bl reload", "as Steve bl gendata", "as Steve bl stats",
                "as Steve bl setcategory world r1 example", "as Steve bl remcategory world r1"));
    }
}
