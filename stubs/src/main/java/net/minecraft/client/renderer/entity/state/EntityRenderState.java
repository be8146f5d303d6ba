// Stand-in for Minecraft's per-frame entity render state.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public EntityType<?> entityType;
    public double x;
    public double y;
    public double z;
    public boolean isInvisible;
    public boolean displayFireAnimation;
    public int outlineColor;
    public int lightCoords = 0xF000F0;
    public Component nameTag;
}
