// Stand-in for Minecraft's avatar (player) render state.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.PlayerSkin;

public class AvatarRenderState extends HumanoidRenderState {
    public PlayerSkin skin;
    public Component scoreText;
    public boolean showHat = true;
    public boolean showJacket = true;
    public boolean showLeftSleeve = true;
    public boolean showRightSleeve = true;
    public boolean showLeftPants = true;
    public boolean showRightPants = true;
    public boolean showCape;
    public String parrotOnLeftShoulder;
    public String parrotOnRightShoulder;
    public int arrowCount;
    public int stingerCount;
}
