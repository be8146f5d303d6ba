package io.github.dalravio.seamlessrowing;

import static io.github.dalravio.seamlessrowing.Game.expect;
import static io.github.dalravio.seamlessrowing.Game.line;
import static io.github.dalravio.seamlessrowing.Game.number;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** In first person a hands-only copy rows with the boat and the vanilla hands of its arms are skipped. */
class FirstPersonTest {
    @TempDir
    static Path dir;

    @Test
    void handsOnlyCopyReplacesOwnedVanillaHands() throws Exception {
        Game game = new Game("fabric", dir);
        String frame = game.run("camera first", "paddles on on", "tick 6", "render");
        expect(frame, "hands-only copy drawn", "parts shown: head false body false left leg false right leg false",
                "first-person right hand skipped", "first-person left hand skipped");
        assertEquals(0.177, number(line(frame, "left grip"), "nearest vertex"), 0.002);
        // A main-hand swing frees the right arm: its vanilla hand is drawn, the left still rows.
        String swing = game.run("swing main", "render");
        expect(line(swing, "hands-only pose"), "ownLeft=true, ownRight=false");
        expect(swing, "first-person right hand drawn", "first-person left hand skipped");
    }
}
