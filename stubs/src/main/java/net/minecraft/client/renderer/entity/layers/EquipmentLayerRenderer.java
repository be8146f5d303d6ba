// Stand-in for Minecraft's equipment renderer: draws an armor model with its material's texture.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.EquipmentAsset;

public class EquipmentLayerRenderer {
    public <S> void renderLayers(EquipmentClientInfo.LayerType type, ResourceKey<EquipmentAsset> asset, Model<? super S> model,
            S state, ItemStack item, PoseStack stack, SubmitNodeCollector collector, int light, int outlineColor) {
        // Draws one texture named after the asset id, while Minecraft's version reads the asset's
        // list of layers and adds dyes, trims and glint.
        Identifier texture = Identifier.fromNamespaceAndPath(asset.location().getNamespace(),
                "textures/entity/equipment/" + type.folder + "/" + asset.location().getPath() + ".png");
        collector.submitModel(model, state, stack, texture, light, 0, outlineColor, null);
    }
}
