/*
 * Runs the game with EMF reported loaded and checks three cases: a custom EMF player rig gets no
 * rowing pose, a vanilla rig rows, and with the adapter's fresh flag set, EMF keeps the vanilla
 * player model only while rowing. The last case is also checked on the rendered model's EMF root,
 * whose variant must be 0.
 */
package io.github.dalravio.seamlessrowing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.dalravio.seamlessrowing.integration.EmfAdapter;

import java.lang.reflect.Field;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import traben.entity_model_features.models.parts.EMFModelPartRoot;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Custom EMF player models keep their animations; with the Fresh rig EMF keeps the vanilla model for rowing. */
class EmfStartTest {
    @TempDir
    static Path dir;

    @Test
    void customModelsPreservedAndVanillaModelCondition() throws Exception {
        Game game = new Game("fabric", dir, "--mods", "entity_model_features=3.3.11");
        String custom = game.run("camera third", "paddles on on", "emf custom", "tick 8", "render");
        assertEquals("null", Game.pose(custom));
        assertEquals("Vanilla rigs supported. Custom EMF rigs keep their existing animations.", Game.status(game.run("config")));
        assertNotEquals("null", Game.pose(game.run("click Cancel", "emf vanilla", "tick 8", "render")));
        // The Fresh rig's files cannot be made here: its recognition, which the digests decide, is set directly.
        Field fresh = EmfAdapter.class.getDeclaredField("fresh");
        // The field is private and static, so setAccessible is needed and set takes null as the
        // instance.
        fresh.setAccessible(true);
        fresh.set(null, true);
        // A render alone suffices, because the paddles are still on from the earlier ticks.
        String rowing = game.run("render");
        assertTrue(rowing.contains("emf keeps the vanilla player model: true"), rowing);
        var model = ((AvatarRenderer<?>) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(Minecraft.getInstance().player)).getModel();
        assertEquals(0, EMFModelPartRoot.of(model).variant());
        // Eight ticks with both paddles off end rowing, and the report turns false.
        assertTrue(game.run("paddles off off", "tick 8", "render").contains("emf keeps the vanilla player model: false"));
    }
}
