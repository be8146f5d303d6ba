// Stand-in for Seamless Throw's API: which players are mid-throw.
package swordthrow.api;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.player.AbstractClientPlayer;

public final class SeamlessThrowApi {
    private static final Set<UUID> THROWING = ConcurrentHashMap.newKeySet();
    private static volatile boolean failing;

    private SeamlessThrowApi() {}

    public static void startThrow(UUID player) {
        THROWING.add(player);
    }

    public static void endThrow(UUID player) {
        THROWING.remove(player);
    }

    /** While set, isThrowing throws. */
    public static void setFailing(boolean fail) {
        failing = fail;
    }

    public static boolean isThrowing(AbstractClientPlayer player) {
        if (failing) throw new IllegalStateException("throw state unavailable");
        return THROWING.contains(player.getUUID());
    }
}
