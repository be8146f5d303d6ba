package io.github.dalravio.seamlessrowing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import notenoughanimations.api.NotEnoughAnimationsApi;
import notenoughanimations.api.NotEnoughAnimationsApi.Arm;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** With Not Enough Animations an arm is posed only when NEA grants it at priority 1501. */
class NeaStartTest {
    @TempDir
    static Path dir;

    @Test
    void armsFollowNeaGrants() throws Exception {
        Game game = new Game("fabric", dir, "--mods", "notenoughanimations=1.12.6");
        assertEquals("Vanilla rigs supported. NEA priority 1501.", Game.status(game.run("config")));
        // A lower-priority animation (1500) loses both arms to rowing.
        for (Arm arm : Arm.values()) NotEnoughAnimationsApi.register(arm, 1500, state -> true,
                (model, side) -> (side == Arm.LEFT ? model.leftArm : model.rightArm).xRot = -2.0F);
        String granted = game.run("click Cancel", "camera third", "paddles on on", "tick 8", "render");
        assertTrue(Game.pose(granted).contains("ownLeft=true, ownRight=true"), granted);
        // One of priority 2000 takes them: rowing leaves both arms to it.
        String taken = game.run("nea", "render");
        assertTrue(Game.pose(taken).contains("ownLeft=false, ownRight=false"), taken);
        assertEquals("arms: left x -3.000 y 0.000 z 0.000, right x -3.000 y 0.000 z 0.000", Game.line(taken, "arms:"));
    }
}
