// Stand-in for Minecraft's local player: the one the game is played as.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(String name, boolean slim) {
        super(name, slim);
    }
}
