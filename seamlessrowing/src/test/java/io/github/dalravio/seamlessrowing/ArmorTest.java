package io.github.dalravio.seamlessrowing;

import static io.github.dalravio.seamlessrowing.Game.expect;
import static io.github.dalravio.seamlessrowing.Game.line;
import static io.github.dalravio.seamlessrowing.Game.number;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Worn armor follows the rowing pose through RowingArmorModel. */
class ArmorTest {
    @TempDir
    static Path dir;

    @Test
    void armorFollowsTheRower() throws Exception {
        Game game = new Game("fabric", dir);
        // A chestplate's arms are supported, so it is articulated: its sleeves bend with the rig.
        String frame = game.run("armor iron chest", "camera third", "paddles on on", "tick 6", "render");
        String chest = line(frame, "draw RowingArmorModel");
        assertFalse(frame.contains("draw HumanoidModel"));
        expect(frame, "articulated=true", "draw ArmRigModel");
        // Hands-only: only the owned arms of the chestplate are left; here the left one after a main-hand swing.
        String first = line(game.run("camera first", "swing main", "render"), "draw RowingArmorModel");
        assertTrue(number(first, "png") < number(chest, "png") / 4);
        assertTrue(number(first, "bounds") > 0.1F);
        // Leggings have no arms to bend: the pose turns rigid and the armor is drawn rigid.
        String rigid = game.run("camera third", "tick 6", "armor iron legs", "render");
        expect(rigid, "articulated=false", "humanoid_leggings/iron.png");
        assertFalse(rigid.contains("ArmRigModel"));
    }
}
