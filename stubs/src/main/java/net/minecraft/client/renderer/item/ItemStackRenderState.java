// Stand-in for Minecraft's item render state: the item an entity shows in a slot.
package net.minecraft.client.renderer.item;

import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
    public ItemStack item = ItemStack.EMPTY;

    public void clear() {
        item = ItemStack.EMPTY;
    }
}
