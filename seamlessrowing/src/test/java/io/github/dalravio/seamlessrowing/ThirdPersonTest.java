package io.github.dalravio.seamlessrowing;

import static io.github.dalravio.seamlessrowing.Game.expect;
import static io.github.dalravio.seamlessrowing.Game.line;
import static io.github.dalravio.seamlessrowing.Game.number;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rower in third person, and the paddles following the eased pose. */
class ThirdPersonTest {
    @TempDir
    static Path dir;

    @Test
    void rowerReachesTheGripsAndPaddlesFollow() throws Exception {
        Game game = new Game("fabric", dir);
        // Boat at 30 degrees, player at 10: mid-ease the paddles follow the eased pose, not the vanilla stroke.
        String easing = game.run("camera third", "yaw 30 10", "paddles on on", "tick 2", "render");
        String paddles = line(easing, "paddles:");
        assertEquals(number(easing, "pitch"), number(paddles, "left x"), 1e-3);
        assertEquals(number(easing, "yaw"), number(paddles, " y"), 1e-3);
        assertEquals(Math.PI - number(easing, "yaw"), number(paddles.substring(paddles.indexOf("right")), "y"), 1e-3);
        // At full weight the body turns to the boat and the head keeps its look; the torso bends with the lean.
        String frame = game.run("tick 4", "render");
        expect(frame, "body 30.00 head -20.00");
        assertTrue(Math.abs(number(frame, "lean")) > 0.01F);
        // Elbows on: vanilla arms hidden, the rig's hands at the grips (the 4x4 hand end's corners are 0.177 away).
        expect(line(frame, "arms:"), "left x -0.628 y 0.000 z 0.000 hidden", "right x -0.628 y 0.000 z 0.000 hidden");
        assertTrue(frame.contains("draw ArmRigModel"));
        assertEquals(0.177, number(line(frame, "left grip"), "nearest vertex"), 0.002);
        assertEquals(0.177, number(line(frame, "right grip"), "nearest vertex"), 0.002);
        // Elbows off: rigid arms from the paddle pitch, no rig.
        game.run("config", "click Elbows", "click Save", "tick 6");
        String rigid = game.run("render");
        float pitch = number(rigid, "pitch");
        expect(line(rigid, "arms:"), String.format(java.util.Locale.ROOT, "left x %.3f y 0.000 z -0.200,", -1.15F - pitch * 0.2F),
                String.format(java.util.Locale.ROOT, "right x %.3f y 0.000 z 0.200", -1.15F - pitch * 0.2F));
        assertFalse(rigid.contains("ArmRigModel"));
    }
}
