package io.github.dalravio.seamlessrowing;

import static io.github.dalravio.seamlessrowing.Game.expect;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings screen from the key and from Mod Menu; toggles, Reset, Cancel, Save and a failed save. */
class SettingsScreenTest {
    @TempDir
    static Path dir;

    @Test
    void screenEditsAndSavesTheSettings() throws Exception {
        Game game = new Game("fabric", dir);
        // The bound key opens the screen during a tick, only while no other screen is open.
        game.run("bind key.seamlessrowing.settings 79", "config", "click Cancel", "press key.seamlessrowing.settings", "tick");
        expect(game.run("screen"), "screen: Mods\n");
        String screen = game.run("escape", "press key.seamlessrowing.settings", "tick", "screen");
        // Five toggles in two columns below height 250, one column above; the status line is the compatibility status.
        expect(screen, "screen: Seamless Rowing", "button [Third person: ON] at 8,74", "button [Elbows: ON] at 216,74",
                "text \"Vanilla rigs supported. \"");
        expect(game.run("window 427 300", "screen"), "button [Elbows: ON] at 83,122");
        // Toggles relabel, Reset restores the defaults, Cancel returns to the parent without saving.
        expect(game.run("click Elbows"), "[Elbows: OFF]");
        expect(game.run("click Reset"), "[Elbows: ON]");
        expect(game.run("click Elbows", "click Cancel"), "screen: none");
        Path file = game.config.resolve("seamless-rowing.json");
        assertFalse(Files.exists(file));
        // Save writes the file, makes the settings live, clears the tracks and closes to the parent.
        game.run("camera third", "paddles on on", "tick 6");
        expect(game.run("config", "click Elbows", "click Torso"), "[Torso motion: OFF]");
        expect(game.run("click Save"), "screen: Mods\n");
        expect(Files.readString(file), "\"elbows\": false", "\"torso\": false", "\"enabled\": true");
        expect(game.run("render"), "pose null");
        expect(game.run("tick 6", "render"), "articulated=false", "lean=0.0,");
        // A failed save shows the error and keeps the old settings.
        Files.delete(file);
        Files.createDirectory(file);
        expect(game.run("config", "click Elbows", "click Save"), "text \"Could not save; settings remain unchanged.\"");
        expect(game.run("click Cancel", "render"), "articulated=false");
    }
}
