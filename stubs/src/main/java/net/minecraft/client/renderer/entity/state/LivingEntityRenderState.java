// Stand-in for Minecraft's living entity render state.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    public float yRot;
    public float xRot;
    public boolean isPassenger;
    public boolean hasRedOverlay;
    public final ItemStackRenderState heldOnHead = new ItemStackRenderState();
}
