// Stand-in for Minecraft's other players as the client sees them.
package net.minecraft.client.player;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(String name, boolean slim) {
        super(name, slim);
    }
}
