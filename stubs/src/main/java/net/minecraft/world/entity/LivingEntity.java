// Stand-in for Minecraft's living entity: health, body yaw, main arm, swinging, item use, sleep and equipment.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntity extends Entity {
    private static final int SWING_TICKS = 6;
    public float yBodyRot, yBodyRotO;
    public boolean swinging;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    public int swingTime;
    private InteractionHand usedHand;
    private boolean sleeping;
    private float health = 20;
    /**
     * Always RIGHT here; in Minecraft the main arm can be left.
     */
    private final HumanoidArm mainArm = HumanoidArm.RIGHT;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    protected LivingEntity(EntityType<?> type) {
        super(type);
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    /**
     * No clamp to zero and max health, unlike Minecraft.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    public HumanoidArm getMainArm() {
        return mainArm;
    }

    /**
     * Restarts on every call, while Minecraft ignores a new swing in the first half of a running
     * one.
     */
    public void swing(InteractionHand hand) {
        swinging = true;
        swingingArm = hand;
        swingTime = 0;
    }

    public float getAttackAnim(float partial) {
        return swinging ? (swingTime + partial) / SWING_TICKS : 0.0F;
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand == null ? InteractionHand.MAIN_HAND : usedHand;
    }

    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
    }

    public void stopUsingItem() {
        usedHand = null;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack item) {
        equipment.put(slot, item);
    }

    public float getBodyRot(float partial) {
        return Mth.lerp(partial, yBodyRotO, yBodyRot);
    }

    @Override
    public void tick() {
        super.tick();
        yBodyRotO = yBodyRot;
        if (swinging && ++swingTime >= SWING_TICKS) {
            swinging = false;
            swingTime = 0;
        }
    }
}
