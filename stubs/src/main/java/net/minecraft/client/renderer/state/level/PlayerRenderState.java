// Stand-in for Minecraft's first-person player render state: the skin the hands are drawn with.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.entity.player.PlayerSkin;

public class PlayerRenderState {
    public PlayerSkin skin;
}
