// Stand-in for Minecraft's submit collector: draws each submitted model at once and records its vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.joml.Vector3f;

public class SubmitNodeCollector {
    /** One draw: what was drawn, with which texture, and every vertex in the frame's coordinates. */
    public record Draw(String what, Identifier texture, List<Vector3f> vertices) {
    }

    private final List<Draw> draws = new ArrayList<>();

    public <S> void submitModel(Model<? super S> model, S state, PoseStack stack, Identifier texture, int light,
            int overlay, int outlineColor, Object crumbling) {
        model.setupAnim(state);
        submitPart(model.getClass().getSimpleName(), model.root(), stack, texture, light);
    }

    public void submitPart(String what, ModelPart part, PoseStack stack, Identifier texture, int light) {
        List<Vector3f> vertices = new ArrayList<>();
        part.render(stack, (x, y, z, color, u, v, overlay, packedLight, nx, ny, nz) -> vertices.add(new Vector3f(x, y, z)),
                light, 0);
        draws.add(new Draw(what, texture, vertices));
    }

    public void submitNameTag(PoseStack stack, Component text) {
        draws.add(new Draw("name tag \"" + text.getString() + "\"", null, List.of()));
    }

    public List<Draw> draws() {
        return draws;
    }
}
