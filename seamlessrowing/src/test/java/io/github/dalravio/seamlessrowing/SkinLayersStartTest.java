/*
 * Starts a Fabric game that reports skinlayers3d 1.7 and checks the status shown on the settings
 * screen. After eight driving ticks in third person, rowing owns both arms with no articulation
 * and rigid rotations. In first person, both vanilla hands must still be drawn and no hands-only
 * copy is made.
 */
package io.github.dalravio.seamlessrowing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** With 3D Skin Layers, rigid arms in third person and the first person left as it is. */
class SkinLayersStartTest {
    @TempDir
    static Path dir;

    @Test
    void rigidThirdPersonOnly() throws Exception {
        Game game = new Game("fabric", dir, "--mods", "skinlayers3d=1.7");
        // "config" opens the settings screen, and status() reads its compatibility line; "click
        // Cancel" below closes the screen before rowing starts.
        assertEquals("3D Skin Layers: rigid third-person arms; existing first-person rendering preserved.", Game.status(game.run("config")));
        String third = game.run("click Cancel", "camera third", "paddles on on", "tick 8", "render");
        // Both arms are owned but articulated=false, so the rigid arms stand in for the elbow rig.
        assertTrue(Game.pose(third).contains("ownLeft=true, ownRight=true, articulated=false"), third);
        // Only x follows the stroke; y stays 0 and z is fixed at -0.2 for the left arm and 0.2 for
        // the right, the same splay the rigid pose uses without this mod.
        assertTrue(Game.line(third, "arms:").matches("arms: left x -1\\.\\d+ y 0\\.000 z -0\\.200, right x -1\\.\\d+ y 0\\.000 z 0\\.200"), third);
        String first = game.run("camera first", "render");
        // All three must hold together, so first-person rendering is left entirely to the game.
        assertTrue(first.contains("hands-only copy none") && first.contains("first-person right hand drawn")
                && first.contains("first-person left hand drawn"), first);
    }
}
