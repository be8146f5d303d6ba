package io.github.dalravio.seamlessrowing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A malformed settings file at start is reported, kept as it is, and the defaults apply. */
class SettingsLoadTest {
    @TempDir
    static Path dir;

    @Test
    void malformedFileKeepsDefaultsAndIsPreserved() throws Exception {
        Path file = Files.createDirectories(dir.resolve("config")).resolve("seamless-rowing.json");
        Files.writeString(file, "{\"enabled\": false, \"elbows\": ");
        Game game = new Game("fabric", dir);
        assertTrue(game.log.toString().contains("Settings not loaded; file preserved"));
        String frame = game.run("camera third", "paddles on on", "tick 6", "render");
        // The file's "enabled": false did not apply: rowing runs with the default articulated arms.
        assertTrue(frame.contains("articulated=true"));
        assertEquals("{\"enabled\": false, \"elbows\": ", Files.readString(file));
    }
}
