// Stand-in for Minecraft's armor slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    HEAD, CHEST, LEGS, FEET
}
