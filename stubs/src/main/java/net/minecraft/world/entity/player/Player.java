// Stand-in for Minecraft's player: a named avatar that may be spectating.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EntityType;

public abstract class Player extends Avatar {
    private final String name;
    private boolean spectator;

    protected Player(String name) {
        super(EntityType.PLAYER);
        this.name = name;
    }

    /**
     * Returns a plain String; Minecraft's getName gives a Component.
     */
    public String getName() {
        return name;
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }
}
