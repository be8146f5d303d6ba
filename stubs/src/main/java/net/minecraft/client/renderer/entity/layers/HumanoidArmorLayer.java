// Stand-in for Minecraft's armor layer: each worn piece drawn on the inner or outer armor model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class HumanoidArmorLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>, A extends HumanoidModel<S>>
        extends RenderLayer<S, M> {
    private final A innerModel;
    private final A outerModel;
    private final EquipmentLayerRenderer equipmentRenderer;

    public HumanoidArmorLayer(RenderLayerParent<S, M> parent, A innerModel, A outerModel, EquipmentLayerRenderer equipmentRenderer) {
        super(parent);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
        this.equipmentRenderer = equipmentRenderer;
    }

    @Override
    public void submit(PoseStack stack, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        renderArmorPiece(stack, collector, state.chestEquipment, EquipmentSlot.CHEST, light, state);
        renderArmorPiece(stack, collector, state.legsEquipment, EquipmentSlot.LEGS, light, state);
        renderArmorPiece(stack, collector, state.feetEquipment, EquipmentSlot.FEET, light, state);
        renderArmorPiece(stack, collector, state.headEquipment, EquipmentSlot.HEAD, light, state);
    }

    private void renderArmorPiece(PoseStack stack, SubmitNodeCollector collector, ItemStack item, EquipmentSlot slot, int light, S state) {
        if (item.isEmpty() || item.asset() == null || item.slot() != slot) return;
        A model = slot == EquipmentSlot.LEGS ? innerModel : outerModel;
        // Only the parts this slot covers are shown.
        model.head.visible = slot == EquipmentSlot.HEAD;
        model.body.visible = slot == EquipmentSlot.CHEST || slot == EquipmentSlot.LEGS;
        model.rightArm.visible = model.leftArm.visible = slot == EquipmentSlot.CHEST;
        model.rightLeg.visible = model.leftLeg.visible = slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
        equipmentRenderer.renderLayers(slot == EquipmentSlot.LEGS ? EquipmentClientInfo.LayerType.HUMANOID_LEGGINGS
                : EquipmentClientInfo.LayerType.HUMANOID, item.asset(), model, state, item, stack, collector, light, state.outlineColor);
    }
}
