/*
 * Checks that a resource pack shipping its own EMF oak boat model, with the EMF mod reported
 * loaded, stops rowing. The settings status reports preserved rendering, and paddling yields no
 * pose and no paddle restore.
 */
package io.github.dalravio.seamlessrowing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A resource pack with a custom EMF boat model turns the rowing geometry off. */
class EmfBoatPackStartTest {
    @TempDir
    static Path dir;

    @Test
    void customBoatModelKeepsExistingRendering() throws Exception {
        Path jem = dir.resolve("pack/assets/minecraft/emf/cem/oak_boat.jem");
        Files.createDirectories(jem.getParent());
        // The model content is minimal, an empty models array; the test relies on the file's
        // presence in the pack.
        Files.writeString(jem, "{\"models\": []}");
        Game game = new Game("fabric", dir, "--pack", dir.resolve("pack").toString(), "--mods", "entity_model_features=3.3.11");
        assertEquals("Custom boat resource geometry: existing boat and player rendering preserved.", Game.status(game.run("config")));
        // Cancel closes the settings screen first; eight ticks of paddling would otherwise be
        // enough to produce a pose.
        String frame = game.run("click Cancel", "camera third", "paddles on on", "tick 8", "render");
        assertEquals("null", Game.pose(frame));
        assertEquals("boat: restore paddles false, pose null, hands-only copy none", Game.line(frame, "boat:"));
    }
}
