package io.github.dalravio.seamlessrowing.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.dalravio.seamlessrowing.client.RowingClient;
import io.github.dalravio.seamlessrowing.client.RowingPose;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public class HandsRendererMixin {
    /**
     * Runs before the first-person arm is drawn. Cancelling skips both the arm and its item for
     * this hand.
     */
    @Inject(method = "submitArmWithItem", at = @At("HEAD"), cancellable = true)
    private void rowing$stow(AbstractClientPlayer player, float partial, float pitch, InteractionHand hand, float angle,
            ItemStack item, float side, PoseStack poses, SubmitNodeCollector collector, int light, CallbackInfo callback) {
        RowingPose pose = RowingClient.capture(player, partial, true);
        // A main-hand call draws the main arm and an off-hand call draws the other arm, so left is
        // true when the drawn arm is the left one.
        var left = hand == InteractionHand.MAIN_HAND ? player.getMainArm() == HumanoidArm.LEFT : player.getMainArm() != HumanoidArm.LEFT;
        // Skip the first-person hand while the rowing pose drives that arm
        if (pose != null && pose.owns(left))
            callback.cancel();
    }
}
