// Stand-in for Minecraft's client-side player: a player with a skin.
package net.minecraft.client.player;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * Minecraft fetches each player's own skin; this stub always uses default Steve or Alex, chosen by
 * slim.
 */
public abstract class AbstractClientPlayer extends Player {
    private final PlayerSkin skin;

    protected AbstractClientPlayer(String name, boolean slim) {
        super(name);
        skin = new PlayerSkin(new PlayerSkin.Texture(
                Identifier.withDefaultNamespace("textures/entity/player/" + (slim ? "slim/alex" : "wide/steve") + ".png")), slim);
    }

    public PlayerSkin getSkin() {
        return skin;
    }
}
