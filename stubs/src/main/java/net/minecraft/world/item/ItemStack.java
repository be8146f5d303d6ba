// Stand-in for Minecraft's item stack: an item id and, for armor, its slot and equipment asset.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.EquipmentAsset;

public record ItemStack(String id, EquipmentSlot slot, ResourceKey<EquipmentAsset> asset) {
    public static final ItemStack EMPTY = new ItemStack("air", null, null);

    /** An armor piece of a material, e.g. iron for the CHEST slot is iron_chestplate. */
    public static ItemStack armor(String material, EquipmentSlot slot) {
        String piece = switch (slot) {
            case HEAD -> "_helmet";
            case CHEST -> "_chestplate";
            case LEGS -> "_leggings";
            case FEET -> "_boots";
        };
        return new ItemStack(material + piece, slot, new ResourceKey<>(Identifier.withDefaultNamespace(material)));
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
