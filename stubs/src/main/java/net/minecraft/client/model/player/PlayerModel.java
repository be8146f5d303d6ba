// Stand-in for Minecraft's player model: the vanilla player layout, sleeves and pants shown from the state
// (an IEMFModel, as Entity Model Features makes every model).
package net.minecraft.client.model.player;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import traben.entity_model_features.models.IEMFModel;

public class PlayerModel extends HumanoidModel<AvatarRenderState> implements IEMFModel {
    /** Other mods' animators, run after the vanilla pose inside setupAnim. */
    public static final List<BiConsumer<PlayerModel, AvatarRenderState>> ANIMATORS = new ArrayList<>();
    public final ModelPart leftSleeve;
    public final ModelPart rightSleeve;
    public final ModelPart leftPants;
    public final ModelPart rightPants;
    public final ModelPart jacket;

    public PlayerModel(ModelPart root) {
        super(root);
        leftSleeve = leftArm.getChild("left_sleeve");
        rightSleeve = rightArm.getChild("right_sleeve");
        leftPants = leftLeg.getChild("left_pants");
        rightPants = rightLeg.getChild("right_pants");
        jacket = body.getChild("jacket");
    }

    /** The vanilla player layout on a 64×64 skin; slim arms are three pixels wide. */
    public static ModelPart createMesh(boolean slim) {
        float arm = slim ? 3 : 4, armY = slim ? 2.5F : 2;
        return new ModelPart(List.of(), Map.of(
                "head", part(0, 0, 0, box(0, 0, -4, -8, -4, 8, 8, 8, 0), Map.of("hat", part(0, 0, 0, box(32, 0, -4, -8, -4, 8, 8, 8, 0.5F), Map.of()))),
                "body", part(0, 0, 0, box(16, 16, -4, 0, -2, 8, 12, 4, 0), Map.of("jacket", part(0, 0, 0, box(16, 32, -4, 0, -2, 8, 12, 4, 0.25F), Map.of()))),
                "right_arm", part(-5, armY, 0, box(40, 16, slim ? -2 : -3, -2, -2, arm, 12, 4, 0),
                        Map.of("right_sleeve", part(0, 0, 0, box(40, 32, slim ? -2 : -3, -2, -2, arm, 12, 4, 0.25F), Map.of()))),
                "left_arm", part(5, armY, 0, box(32, 48, -1, -2, -2, arm, 12, 4, 0),
                        Map.of("left_sleeve", part(0, 0, 0, box(48, 48, -1, -2, -2, arm, 12, 4, 0.25F), Map.of()))),
                "right_leg", part(-1.9F, 12, 0, box(0, 16, -2, 0, -2, 4, 12, 4, 0),
                        Map.of("right_pants", part(0, 0, 0, box(0, 32, -2, 0, -2, 4, 12, 4, 0.25F), Map.of()))),
                "left_leg", part(1.9F, 12, 0, box(16, 48, -2, 0, -2, 4, 12, 4, 0),
                        Map.of("left_pants", part(0, 0, 0, box(0, 48, -2, 0, -2, 4, 12, 4, 0.25F), Map.of())))));
    }

    @Override
    public void setupAnim(AvatarRenderState state) {
        super.setupAnim(state);
        hat.visible = state.showHat;
        jacket.visible = state.showJacket;
        leftSleeve.visible = state.showLeftSleeve;
        rightSleeve.visible = state.showRightSleeve;
        leftPants.visible = state.showLeftPants;
        rightPants.visible = state.showRightPants;
        // Minecraft's PlayerModel has no ANIMATORS list; this hook after the visibility settings
        // exists only in the stub.
        for (BiConsumer<PlayerModel, AvatarRenderState> animator : ANIMATORS) animator.accept(this, state);
    }
}
