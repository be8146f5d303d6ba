// Stand-in for Minecraft's boat and raft model base: paddles animated from the boat render state.
package net.minecraft.client.model.object.boat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;

public abstract class AbstractBoatModel extends Model<BoatRenderState> {
    /** Other mods' boat animators, run after the vanilla paddle animation inside setupAnim. */
    public static final List<BiConsumer<AbstractBoatModel, BoatRenderState>> ANIMATORS = new ArrayList<>();
    private final ModelPart leftPaddle;
    private final ModelPart rightPaddle;

    protected AbstractBoatModel(ModelPart root) {
        super(root, RenderTypes::entityCutout);
        leftPaddle = root.getChild("left_paddle");
        rightPaddle = root.getChild("right_paddle");
    }

    /** A hull box and two paddles pivoted at (3, paddleY, ±9), rolled by π/16. */
    protected static ModelPart createMesh(float paddleY) {
        // Minecraft's boat mesh also has front, back and side walls; here the hull is this single
        // bottom box.
        return new ModelPart(List.of(), Map.of(
                "bottom", new ModelPart(List.of(cube(0, 0, -14, -9, -3, 28, 16, 3)), Map.of()),
                "left_paddle", paddle(62, 0, paddleY, 9, 0),
                "right_paddle", paddle(62, 20, paddleY, -9, (float) Math.PI)));
    }

    private static ModelPart paddle(int u, int v, float y, float z, float yRot) {
        ModelPart paddle = new ModelPart(List.of(cube(u, v, -1, 0, -5, 2, 2, 18), cube(u + 1, v + 6, -1.001F, -3, 8, 1, 6, 7)), Map.of());
        paddle.setPos(3, y, z);
        paddle.setRotation(0, yRot, (float) Math.PI / 16);
        return paddle.setInitialPose();
    }

    private static ModelPart.Cube cube(int u, int v, float x, float y, float z, float w, float h, float d) {
        return new ModelPart.Cube(u, v, x, y, z, w, h, d, 0, 0, 0, false, 128, 64, EnumSet.allOf(Direction.class));
    }

    @Override
    public void setupAnim(BoatRenderState state) {
        super.setupAnim(state);
        animatePaddle(state.rowingTimeLeft, leftPaddle, false);
        animatePaddle(state.rowingTimeRight, rightPaddle, true);
        // Minecraft's boat model has no ANIMATORS list; this loop and that list exist only in the
        // stub.
        for (BiConsumer<AbstractBoatModel, BoatRenderState> animator : ANIMATORS) animator.accept(this, state);
    }

    private static void animatePaddle(float time, ModelPart paddle, boolean right) {
        paddle.xRot = Mth.clampedLerp((float) (-Math.PI / 3), (float) (-Math.PI / 12), (float) (Math.sin(-time) + 1.0) / 2.0F);
        paddle.yRot = Mth.clampedLerp((float) (-Math.PI / 4), (float) (Math.PI / 4), (float) (Math.sin(-time + 1.0F) + 1.0) / 2.0F);
        if (right) paddle.yRot = (float) Math.PI - paddle.yRot;
    }
}
