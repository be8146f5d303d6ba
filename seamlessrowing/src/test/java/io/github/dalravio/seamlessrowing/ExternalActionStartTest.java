/*
 * Boots with Player Animation Library and Seamless Throw reported loaded. The rower's pose must
 * disappear while either one is active and return when it ends. A simulated failure of the
 * animation library's API then disables rowing, as the settings screen reports, and it stays
 * disabled after the failure is cleared and more ticks run.
 */
package io.github.dalravio.seamlessrowing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A playing animation layer or a sword throw makes the rower yield; a failing API turns rowing off for good. */
class ExternalActionStartTest {
    @TempDir
    static Path dir;

    @Test
    void externalActionsYield() throws Exception {
        Game game = new Game("fabric", dir, "--mods", "player_animation_library=1.2.8+mc.26.3,swordthrow=2.1.0+1");
        assertEquals("Vanilla rigs supported. PAL priority respected.", Game.status(game.run("config")));
        game.run("click Cancel", "camera third", "paddles on on", "tick 8");
        // One tick after each change is enough for the pose to follow it.
        assertEquals("null", Game.pose(game.run("anim play", "tick", "render")));
        assertNotEquals("null", Game.pose(game.run("anim stop", "tick", "render")));
        assertEquals("null", Game.pose(game.run("throw start", "tick", "render")));
        assertNotEquals("null", Game.pose(game.run("throw end", "tick", "render")));
        assertEquals("null", Game.pose(game.run("fail pal", "render")));
        assertEquals("External action API unavailable: rowing safely disabled.", Game.status(game.run("config")));
        assertEquals("null", Game.pose(game.run("click Cancel", "fail none", "tick 8", "render")));
    }
}
