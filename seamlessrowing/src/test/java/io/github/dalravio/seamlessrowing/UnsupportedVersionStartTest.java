/*
 * Starts Fabric with realcamera 1.0 reported and checks that the status line declares rowing
 * disabled. After eight driving ticks in third person, no pose is made and the boat line shows no
 * paddle restore and no hands-only copy.
 */
package io.github.dalravio.seamlessrowing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An unsupported version of another mod turns rowing off, and the settings screen says so. */
class UnsupportedVersionStartTest {
    @TempDir
    static Path dir;

    @Test
    void unsupportedVersionDisablesRowing() throws Exception {
        Game game = new Game("fabric", dir, "--mods", "realcamera=1.0");
        assertEquals("Unsupported animation API: rowing disabled.", Game.status(game.run("config")));
        String frame = game.run("click Cancel", "camera third", "paddles on on", "tick 8", "render");
        // pose() returns the text "null" here, not a missing value.
        assertEquals("null", Game.pose(frame));
        assertEquals("boat: restore paddles false, pose null, hands-only copy none", Game.line(frame, "boat:"));
    }
}
