// Stand-in for Minecraft's equipment asset marker (armor materials' client assets).
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
