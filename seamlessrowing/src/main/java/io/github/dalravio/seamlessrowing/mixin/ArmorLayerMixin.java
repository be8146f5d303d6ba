/*
 * Replaces the equipment draw inside the humanoid armor layer so armor follows the rowing pose.
 * The rowing path needs a pose and base matrix that AvatarRendererMixin stored on the render
 * state, plus a PlayerModel parent. It then wraps the armor model in a cached RowingArmorModel,
 * captures a draw-state snapshot, and has the equipment renderer draw the wrapper. Otherwise the
 * original call runs unchanged.
 */
package io.github.dalravio.seamlessrowing.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.dalravio.seamlessrowing.client.ArmMesh;
import io.github.dalravio.seamlessrowing.client.RowingArmorModel;
import io.github.dalravio.seamlessrowing.client.RowingPose;
import io.github.dalravio.seamlessrowing.client.RowingState;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.EquipmentAsset;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(HumanoidArmorLayer.class)
public abstract class ArmorLayerMixin
        extends RenderLayer<HumanoidRenderState, HumanoidModel<HumanoidRenderState>> {
    /**
     * Keyed by model identity, each armor model gets two wrappers, index 0 rigid and index 1
     * articulated, each created on first use.
     */
    @Unique
    private final Map<Model<?>, RowingArmorModel[]> rowing$models = new IdentityHashMap<>();

    protected ArmorLayerMixin(
            RenderLayerParent<HumanoidRenderState, HumanoidModel<HumanoidRenderState>> parent) {
        super(parent);
    }

    @Redirect(
            method = "renderArmorPiece",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/entity/layers/EquipmentLayerRenderer;"
                            + "renderLayers(Lnet/minecraft/client/resources/model/EquipmentClientInfo$LayerType;"
                            + "Lnet/minecraft/resources/ResourceKey;"
                            + "Lnet/minecraft/client/model/Model;"
                            + "Ljava/lang/Object;"
                            + "Lnet/minecraft/world/item/ItemStack;"
                            + "Lcom/mojang/blaze3d/vertex/PoseStack;"
                            + "Lnet/minecraft/client/renderer/SubmitNodeCollector;II)V"
            )
    )
    private void rowing$equipment(
            EquipmentLayerRenderer renderer,
            EquipmentClientInfo.LayerType type,
            ResourceKey<EquipmentAsset> asset,
            Model<HumanoidRenderState> original,
            Object renderState,
            ItemStack item,
            PoseStack stack,
            SubmitNodeCollector collector,
            int light,
            int outline
    ) {
        HumanoidRenderState state = (HumanoidRenderState) renderState;
        // Any missing piece falls back to vanilla: a state without the rowing interface, a null
        // pose or base, a parent that is not a PlayerModel, or armor that is not a HumanoidModel.
        if (!(state instanceof RowingState carrier)
                || carrier.rowingPose() == null
                || carrier.rowingBase() == null
                || !((Object) getParentModel() instanceof PlayerModel player)
                || !(original instanceof HumanoidModel<?> armor)) {
            renderer.renderLayers(type, asset, original, state, item, stack, collector, light, outline);
            return;
        }

        RowingPose row = carrier.rowingPose();
        boolean articulated = row.articulated()
                && ArmMesh.supported(armor.leftArm)
                && ArmMesh.supported(armor.rightArm);
        // Articulated rowing needs armor arms that ArmMesh supports; otherwise the pose stored on
        // the state is downgraded to rigid and the player model re-posed, so later readers of this
        // state also see the rigid pose.
        if (row.articulated() && !articulated) {
            carrier.rowingPose(row.rigid());
            player.setupAnim((AvatarRenderState) state);
            row = carrier.rowingPose();
        }

        RowingArmorModel[] variants =
                rowing$models.computeIfAbsent(original, m -> new RowingArmorModel[2]);
        int index = articulated ? 1 : 0;
        if (variants[index] == null) {
            variants[index] = new RowingArmorModel(armor, articulated);
        }

        // Poses the original armor model for this state before capture reads it together with the
        // player model.
        original.setupAnim(state);
        // Computes inverse(current)·base, which maps from the frame the armor is drawn in back to
        // the base frame recorded when the player's submit began.
        Matrix4f transform =
                new Matrix4f(stack.last().pose()).invert().mul(carrier.rowingBase());
        RowingArmorModel.DrawState snapshot = variants[index].capture(
                armor,
                player,
                row,
                transform,
                carrier.rowingHandsOnly()
        );
        // The wrapper and its snapshot replace the original model and state; all other arguments
        // pass through.
        renderer.renderLayers(
                type, asset, variants[index], snapshot, item, stack, collector, light, outline);
    }
}
