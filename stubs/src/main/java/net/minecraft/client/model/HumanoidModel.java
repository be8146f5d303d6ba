// Stand-in for Minecraft's humanoid model: head, body, arms and legs posed from the render state.
package net.minecraft.client.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Unlike Minecraft's HumanoidModel, whose setupAnim also swings the arms and legs from the walk
 * animation and poses crouching, swimming and held-item arms, this stub only turns the head, seats
 * passengers, raises the using arm and sweeps the attacking arm.
 */
public class HumanoidModel<S extends HumanoidRenderState> extends Model<S> {
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public HumanoidModel(ModelPart root) {
        super(root, RenderTypes::entityCutout);
        head = root.getChild("head");
        hat = head.getChild("hat");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    /** An armor piece's mesh: the humanoid boxes grown by the given amount, only the named parts with cubes. */
    public static ModelPart createArmorMesh(float grow, Set<String> covered) {
        Map<String, ModelPart> parts = new HashMap<>(Map.of(
                "head", part(0, 0, 0, box(0, 0, -4, -8, -4, 8, 8, 8, grow), Map.of("hat", part(0, 0, 0, box(32, 0, -4, -8, -4, 8, 8, 8, grow + 0.5F), Map.of()))),
                "body", part(0, 0, 0, box(16, 16, -4, 0, -2, 8, 12, 4, grow), Map.of()),
                "right_arm", part(-5, 2, 0, box(40, 16, -3, -2, -2, 4, 12, 4, grow), Map.of()),
                "left_arm", part(5, 2, 0, box(40, 16, -1, -2, -2, 4, 12, 4, grow), Map.of()),
                "right_leg", part(-1.9F, 12, 0, box(0, 16, -2, 0, -2, 4, 12, 4, grow), Map.of()),
                "left_leg", part(1.9F, 12, 0, box(0, 16, -2, 0, -2, 4, 12, 4, grow), Map.of())));
        parts.replaceAll((name, part) -> covered.contains(name) ? part : empty(part, name.equals("head")));
        return new ModelPart(List.of(), parts);
    }

    private static ModelPart empty(ModelPart part, boolean head) {
        ModelPart empty = new ModelPart(List.of(), head ? Map.of("hat", new ModelPart(List.of(), Map.of())) : Map.of());
        empty.setPos(part.x, part.y, part.z);
        return empty.setInitialPose();
    }

    protected static ModelPart.Cube box(int u, int v, float x, float y, float z, float w, float h, float d, float grow) {
        return new ModelPart.Cube(u, v, x, y, z, w, h, d, grow, grow, grow, false, 64, 64, EnumSet.allOf(Direction.class));
    }

    protected static ModelPart part(float x, float y, float z, ModelPart.Cube cube, Map<String, ModelPart> children) {
        ModelPart part = new ModelPart(List.of(cube), children);
        part.setPos(x, y, z);
        return part.setInitialPose();
    }

    @Override
    public void setupAnim(S state) {
        super.setupAnim(state);
        head.xRot = state.xRot * (float) Math.PI / 180.0F;
        head.yRot = state.yRot * (float) Math.PI / 180.0F;
        if (state.isPassenger) {
            // The seated pose: arms forward, legs out in front.
            rightArm.xRot = leftArm.xRot = -(float) Math.PI / 5.0F;
            rightLeg.xRot = leftLeg.xRot = -1.4137167F;
            rightLeg.yRot = (float) Math.PI / 10.0F;
            leftLeg.yRot = -(float) Math.PI / 10.0F;
        }
        if (state.isUsingItem) (state.useItemArm == HumanoidArm.LEFT ? leftArm : rightArm).xRot = -0.9F;
        if (state.attackTime > 0.0F) {
            // The swinging arm sweeps down and across.
            ModelPart arm = state.attackArm == HumanoidArm.LEFT ? leftArm : rightArm;
            arm.xRot -= (float) Math.sin(state.attackTime * Math.PI) * 1.2F;
            arm.yRot += (float) Math.sin(state.attackTime * Math.PI) * 0.4F * (state.attackArm == HumanoidArm.LEFT ? -1 : 1);
        }
    }
}
