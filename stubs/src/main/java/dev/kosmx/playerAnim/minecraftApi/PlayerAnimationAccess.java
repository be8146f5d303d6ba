// Stand-in for the player animation library's access point: each player's animation layer.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.player.AbstractClientPlayer;

public final class PlayerAnimationAccess {
    private static final Set<UUID> PLAYING = ConcurrentHashMap.newKeySet();
    private static volatile boolean failing;

    private PlayerAnimationAccess() {}

    public static void play(UUID player) {
        PLAYING.add(player);
    }

    public static void stop(UUID player) {
        PLAYING.remove(player);
    }

    /** While set, every call into the API throws. */
    public static void setFailing(boolean fail) {
        failing = fail;
    }

    /**
     * The library returns the player's animation stack; this stub builds a new Layer on each call,
     * active between play and stop, and throws while failing is set.
     */
    public static Layer getPlayerAnimLayer(AbstractClientPlayer player) {
        if (failing) throw new IllegalStateException("player animation layer unavailable");
        return new Layer(player.getUUID());
    }

    public record Layer(UUID player) {
        public boolean isActive() {
            return PLAYING.contains(player);
        }
    }
}
