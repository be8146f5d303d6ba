// Stand-in for Minecraft's humanoid render state: equipment, swing and item use.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class HumanoidRenderState extends LivingEntityRenderState {
    public ItemStack headEquipment = ItemStack.EMPTY;
    public ItemStack chestEquipment = ItemStack.EMPTY;
    public ItemStack legsEquipment = ItemStack.EMPTY;
    public ItemStack feetEquipment = ItemStack.EMPTY;
    public float attackTime;
    public HumanoidArm attackArm = HumanoidArm.RIGHT;
    public boolean isUsingItem;
    public HumanoidArm useItemArm = HumanoidArm.RIGHT;
}
