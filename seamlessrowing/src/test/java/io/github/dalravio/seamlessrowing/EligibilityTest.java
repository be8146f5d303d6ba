package io.github.dalravio.seamlessrowing;

import static io.github.dalravio.seamlessrowing.Game.expect;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Who may row, and in what. */
class EligibilityTest {
    @TempDir
    static Path dir;

    @Test
    void eligibilityRefusals() throws Exception {
        Game game = new Game("fabric", dir);
        game.run("camera third", "paddles on on", "tick 6");
        expect(game.run("state spectator on", "render"), "pose null");
        expect(game.run("state spectator off", "tick 6", "render"), "articulated=true");
        // Only the exact vanilla boat types: a raft rows, a boat type of another namespace does not.
        expect(game.run("vehicle raft", "paddles on on", "tick 6", "render"), "ownLeft=true, ownRight=true");
        String modded = game.run("vehicle modded", "paddles on on", "tick 6", "render");
        expect(modded, "pose null", "draw BoatModel");
        // Only the exact vanilla player model.
        Minecraft.getInstance().getEntityRenderDispatcher().registerPlayer(false,
                new AvatarRenderer<>(new PlayerModel(PlayerModel.createMesh(false)) {}));
        expect(game.run("vehicle boat", "paddles on on", "tick 6", "render"), "pose null");
    }
}
