// Stand-in for Minecraft's avatar renderer: a player model with the armor layer.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EquipmentSlot;

public class AvatarRenderer<T extends Avatar> extends LivingEntityRenderer<T, AvatarRenderState, PlayerModel> {
    public AvatarRenderer(PlayerModel model) {
        super(model);
        // Only the armor layer is added here; Minecraft's player renderer also adds held items,
        // the cape, the elytra, arrows, stingers, parrots and head items.
        addLayer(new HumanoidArmorLayer<>(this, Map.of(
                EquipmentSlot.HEAD, new HumanoidModel<>(HumanoidModel.createArmorMesh(1.0F, Set.of("head"))),
                EquipmentSlot.CHEST, new HumanoidModel<>(HumanoidModel.createArmorMesh(1.0F, Set.of("body", "left_arm", "right_arm"))),
                EquipmentSlot.LEGS, new HumanoidModel<>(HumanoidModel.createArmorMesh(0.5F, Set.of("body", "left_leg", "right_leg"))),
                EquipmentSlot.FEET, new HumanoidModel<>(HumanoidModel.createArmorMesh(1.0F, Set.of("left_leg", "right_leg")))),
                new EquipmentLayerRenderer()));
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public Identifier getTextureLocation(AvatarRenderState state) {
        return state.skin.body().texturePath();
    }

    @Override
    public void extractRenderState(T avatar, AvatarRenderState state, float partial) {
        super.extractRenderState(avatar, state, partial);
        state.headEquipment = avatar.getItemBySlot(EquipmentSlot.HEAD);
        state.chestEquipment = avatar.getItemBySlot(EquipmentSlot.CHEST);
        state.legsEquipment = avatar.getItemBySlot(EquipmentSlot.LEGS);
        state.feetEquipment = avatar.getItemBySlot(EquipmentSlot.FEET);
        state.attackTime = avatar.getAttackAnim(partial);
        state.attackArm = avatar.swingingArm == InteractionHand.MAIN_HAND ? avatar.getMainArm() : avatar.getMainArm().getOpposite();
        state.isUsingItem = avatar.isUsingItem();
        state.useItemArm = avatar.getUsedItemHand() == InteractionHand.MAIN_HAND ? avatar.getMainArm() : avatar.getMainArm().getOpposite();
        // Skin and name tag are set only for a client player, and the hat, jacket, sleeve, pants,
        // cape, parrot, arrow and stinger fields keep their defaults, while Minecraft's renderer
        // fills all of them.
        if (avatar instanceof AbstractClientPlayer player) {
            state.skin = player.getSkin();
            state.nameTag = Component.literal(player.getName());
        }
    }

    @Override
    public void submit(AvatarRenderState state, PoseStack stack, SubmitNodeCollector collector, CameraRenderState camera) {
        super.submit(state, stack, collector, camera);
        if (state.scoreText != null) collector.submitNameTag(stack, state.scoreText);
    }
}
