package io.github.dalravio.seamlessrowing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Started on Fabric, the entrypoint wires the key, the reload listener and the lifecycle events. */
class FabricStartTest {
    @TempDir
    static Path dir;

    @Test
    void entrypointRegistersAndEventsDriveTheMod() throws Exception {
        Game game = new Game("fabric", dir);
        assertEquals("key key.seamlessrowing.settings in seamlessrowing:controls (unbound)\n", game.run("keys"));
        assertTrue(ResourceLoader.get(PackType.CLIENT_RESOURCES).listeners()
                .containsKey(Identifier.fromNamespaceAndPath("seamlessrowing", "pose_clip")));
        // CLIENT_STARTED ran the integrations: the status left its initial text.
        assertTrue(game.run("config").contains("text \"Vanilla rigs supported. \""));
        // END_CLIENT_TICK runs the tracking: a pose after paddling ticks.
        String frame = game.run("click Cancel", "camera third", "paddles on on", "tick 6", "render");
        assertEquals(1.0F, Game.number(frame, "leftWeight"));
        // DISCONNECT and CLIENT_STOPPING clear the tracks: no pose until the next tick.
        Minecraft.getInstance().fire(Minecraft.Moment.DISCONNECT);
        assertTrue(game.run("render").contains("pose null"));
        game.run("tick");
        assertTrue(game.run("quit", "render").contains("pose null"));
    }
}
