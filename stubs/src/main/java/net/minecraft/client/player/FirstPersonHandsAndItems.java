// Stand-in for Minecraft's first-person hands extraction: which item each hand holds and how it swings.
package net.minecraft.client.player;

import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.world.InteractionHand;

public class FirstPersonHandsAndItems {
    public void extractRenderState(LocalPlayer player, float frameInterpolation, FirstPersonHandsAndItemsRenderState state) {
        state.mainArm = player.getMainArm();
        float swing = player.getAttackAnim(frameInterpolation);
        state.mainHandSwing = player.swingingArm == InteractionHand.MAIN_HAND ? swing : 0.0F;
        state.offHandSwing = player.swingingArm == InteractionHand.OFF_HAND ? swing : 0.0F;
    }
}
