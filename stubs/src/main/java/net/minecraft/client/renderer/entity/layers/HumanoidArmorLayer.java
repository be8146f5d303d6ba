// Stand-in for Minecraft's armor layer: each worn piece drawn on the inner or outer armor model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class HumanoidArmorLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>, A extends HumanoidModel<S>>
        extends RenderLayer<S, M> {
    private final Map<EquipmentSlot, A> models;
    private final EquipmentLayerRenderer equipmentRenderer;

    /** One armor model a slot, holding only the parts that slot covers. */
    public HumanoidArmorLayer(RenderLayerParent<S, M> parent, Map<EquipmentSlot, A> models, EquipmentLayerRenderer equipmentRenderer) {
        super(parent);
        this.models = models;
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
        A model = models.get(slot);
        equipmentRenderer.renderLayers(slot == EquipmentSlot.LEGS ? EquipmentClientInfo.LayerType.HUMANOID_LEGGINGS
                : EquipmentClientInfo.LayerType.HUMANOID, item.asset(), model, state, item, stack, collector, light, state.outlineColor);
    }
}
