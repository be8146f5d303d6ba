// Stand-in for Minecraft's first-person hands renderer: each hand's arm drawn in front of the camera.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class FirstPersonHandsAndItemsRenderer {
    private final PlayerModel wide = new PlayerModel(PlayerModel.createMesh(false));
    private final PlayerModel slim = new PlayerModel(PlayerModel.createMesh(true));

    public void submit(PlayerRenderState playerState, FirstPersonHandsAndItemsRenderState state, float partial, float pitch,
            PoseStack stack, SubmitNodeCollector collector, int light) {
        submitArmWithItem(playerState, state, partial, pitch, InteractionHand.MAIN_HAND, state.mainHandSwing, state.mainHandItem, 0.0F,
                stack, collector, light);
        submitArmWithItem(playerState, state, partial, pitch, InteractionHand.OFF_HAND, state.offHandSwing, state.offHandItem, 0.0F,
                stack, collector, light);
    }

    /**
     * Minecraft draws the held item and shows the bare arm only in some cases; this stub ignores
     * item, partial and pitch and always submits just the arm.
     */
    public void submitArmWithItem(PlayerRenderState playerState, FirstPersonHandsAndItemsRenderState state, float partial,
            float pitch, InteractionHand hand, float swingProgress, ItemStack item, float armHeight, PoseStack stack,
            SubmitNodeCollector collector, int light) {
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? state.mainArm : state.mainArm.getOpposite();
        PlayerModel model = playerState.skin.slim() ? slim : wide;
        stack.pushPose();
        float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        stack.translate(side * 0.64F, -0.6F + armHeight - (float) Math.sin(swingProgress * Math.PI) * 0.2F, -0.72F);
        collector.submitPart("first-person " + arm.name().toLowerCase(java.util.Locale.ROOT) + " hand",
                arm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm, stack, playerState.skin.body().texturePath(), light);
        stack.popPose();
    }
}
