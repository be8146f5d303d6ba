package io.github.dalravio.seamlessrowing;

import static io.github.dalravio.seamlessrowing.Game.expect;
import static io.github.dalravio.seamlessrowing.Game.number;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Paddle tracks per driven boat. */
class TracksTest {
    @TempDir
    static Path dir;

    @Test
    void tracksEaseAndRestart() throws Exception {
        Game game = new Game("fabric", dir);
        game.run("camera third", "paddles on off");
        // In over six ticks, out over four; the idle right paddle keeps weight 0.
        assertTrue(number(game.run("tick 5", "render"), "leftWeight") < 1.0F);
        String rowing = game.run("tick", "render");
        assertEquals(1.0F, number(rowing, "leftWeight"));
        expect(rowing, "rightWeight=0.0,", "ownLeft=true, ownRight=false");
        assertTrue(number(game.run("paddles off off", "tick 3", "render"), "leftWeight") > 0.0F);
        expect(game.run("tick", "render"), "pose null");
        // A level change drops the tracks; a new driver on the same boat starts fresh.
        game.run("paddles on on", "tick 6", "level");
        assertTrue(number(game.run("tick", "render"), "leftWeight") < 0.1F);
        game.run("tick 6", "driver Bob", "tick");
        String frame = game.run("render");
        assertTrue(number(Game.line(frame, "player Bob"), "leftWeight") < 0.1F);
        expect(Game.line(frame, "player Rower"), "pose null");
    }
}
