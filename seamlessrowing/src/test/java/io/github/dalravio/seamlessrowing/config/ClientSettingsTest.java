/*
 * Loads and saves ClientSettings in a temporary folder created for each test. A missing file
 * yields the shared DEFAULT, and a partial file overrides only the fields it names. Malformed text
 * throws IOException and leaves the file as it was. A saved record loads back equal.
 */
package io.github.dalravio.seamlessrowing.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientSettingsTest {
    @TempDir
    Path dir;

    @Test
    void loadKeepsDefaultsForWhatIsMissing() throws IOException {
        Path file = dir.resolve("seamless-rowing.json");
        // assertSame: the DEFAULT instance itself is returned, not merely an equal copy.
        assertSame(ClientSettings.DEFAULT, ClientSettings.load(file));
        Files.writeString(file, "{\"elbows\": false}");
        // All other fields keep their default of true; elbows is the fourth component.
        assertEquals(new ClientSettings(true, true, true, false, true), ClientSettings.load(file));
    }

    @Test
    void malformedFileThrowsAndIsLeftUntouched() throws IOException {
        Path file = dir.resolve("seamless-rowing.json");
        // The three cases are truncated JSON, an array at the root, and a string where a boolean
        // belongs.
        for (String text : new String[] {"{\"torso\": ", "[true]", "{\"torso\": \"yes\"}"}) {
            Files.writeString(file, text);
            assertThrows(IOException.class, () -> ClientSettings.load(file), text);
            assertEquals(text, Files.readString(file));
        }
    }

    @Test
    void saveRoundTripsAndFailsIntoAFolder() throws IOException {
        ClientSettings settings = new ClientSettings(false, true, false, true, false);
        // The config folder does not exist yet, so save must create it before the round trip can
        // succeed.
        Path file = dir.resolve("config/seamless-rowing.json");
        settings.save(file);
        assertEquals(settings, ClientSettings.load(file));
        // The target is an existing directory, so writing the file fails.
        assertThrows(IOException.class, () -> settings.save(dir));
    }
}
