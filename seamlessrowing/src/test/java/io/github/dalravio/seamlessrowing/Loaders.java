package io.github.dalravio.seamlessrowing;

import static io.github.dalravio.seamlessrowing.Game.expect;
import static io.github.dalravio.seamlessrowing.Game.number;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/** What every loader must do the same: each test class runs one of these in its own JVM. */
final class Loaders {
    private Loaders() {}

    /** The key, a tick running the integrations then the tracking, the config entry, the clears. */
    static void startsRowsAndOpensTheConfigEntry(String loader, Path dir, String category) throws Exception {
        Game game = new Game(loader, dir);
        assertEquals("key key.seamlessrowing.settings in " + category + " (unbound)\n", game.run("keys"));
        // Before the first tick the integrations have not run; the tick runs them, then the tracking, once.
        expect(game.run("config"), "text \"Vanilla rigs supported. Compatibility is local to\"", "text \"this client.\"");
        assertTrue(number(game.run("escape", "camera third", "paddles on on", "tick 5", "render"), "leftWeight") < 1.0F);
        expect(game.run("tick", "render"), "leftWeight=1.0,");
        // The config entry opens the settings screen over its parent.
        expect(game.run("config"), "screen: Seamless Rowing", "text \"Vanilla rigs supported. \"");
        expect(game.run("click Cancel"), "screen: Mods");
        // Logging out and shutting down clear the tracks.
        Minecraft.getInstance().fire(Minecraft.Moment.DISCONNECT);
        expect(game.run("render"), "pose null");
        expect(game.run("tick", "quit", "render"), "pose null");
    }

    private static void clip(Path pack, String keys) throws Exception {
        Path file = pack.resolve("assets/seamlessrowing/animations/fixed_seat.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"format\": 1, \"interpolation\": \"catmullrom\", \"torso_pitch_radians\": " + keys + "}");
    }

    /** A pack clip of constant key 0.25 sets the lean; a bad clip warns and the default keys apply again. */
    static void packClipAppliesOnReload(String loader, Path dir) throws Exception {
        Path pack = dir.resolve("pack");
        clip(pack, "[0.25, 0.25, 0.25, 0.25, 0.25, 0.25, 0.25, 0.25]");
        Game game = new Game(loader, dir, "--pack", pack.toString());
        assertEquals(0.25F, number(game.run("camera third", "paddles on on", "tick 6", "render"), "lean"), 1e-6);
        clip(pack, "[0.25, 0.25, 0.25, 0.25, 0.25, 0.25, 0.25, 0.5]");
        // The reload clears the tracks.
        expect(game.run("reload", "render"), "pose null");
        expect(game.log.toString(), "Invalid rowing pose clip; using original poses");
        // Restarting the stroke before each measure samples the same phase.
        String[] stroke = {"paddles off off", "tick", "paddles on on", "tick 6", "render"};
        float lean = number(game.run(stroke), "lean");
        Files.delete(pack.resolve("assets/seamlessrowing/animations/fixed_seat.json"));
        game.run("reload");
        assertEquals(number(game.run(stroke), "lean"), lean, 1e-6);
        assertNotEquals(0.25F, lean, 1e-3);
    }
}
