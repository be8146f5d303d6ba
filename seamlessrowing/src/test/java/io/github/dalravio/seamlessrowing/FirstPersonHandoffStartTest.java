package io.github.dalravio.seamlessrowing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Punchy, Real Camera and First-person Model leave the first-person boat and player to rowing, only then. */
class FirstPersonHandoffStartTest {
    @TempDir
    static Path dir;

    private static void answers(String frame, boolean handedOff) {
        for (String line : new String[] {"punchy animates the first-person boat: ", "realcamera draws the first-person player: ",
                "firstperson draws the first-person player: "})
            assertEquals(line + !handedOff, Game.line(frame, line), frame);
    }

    @Test
    void handedOffWhileRowingManagesTheFirstPersonBoat() throws Exception {
        Game game = new Game("fabric", dir, "--mods", "punchy=2.8e,realcamera=0.7.8-beta,firstperson=2.7.3");
        assertEquals("Vanilla rigs supported. FirstPersonModel.", Game.status(game.run("config")));
        String rowing = game.run("click Cancel", "camera first", "paddles on on", "tick 8", "render");
        answers(rowing, true);
        // Punchy would hide the paddles; rowing shows them again.
        assertTrue(rowing.contains("boat: restore paddles true"), rowing);
        assertFalse(Game.line(rowing, "paddles:").contains("hidden"), rowing);
        // Third person: the other mods answer for themselves, Punchy from its own config.
        answers(game.run("camera third", "render"), false);
        assertTrue(game.run("punchy disable", "render").contains("punchy animates the first-person boat: false"));
        // First-person rowing switched off in the settings: Punchy hides the paddles as usual.
        game.run("punchy enable", "config", "click First person", "click Save");
        String off = game.run("camera first", "render");
        answers(off, false);
        assertTrue(Game.line(off, "paddles:").matches("paddles: left .* hidden, right .* hidden"), off);
    }
}
