// Stand-in for Real Camera's API: a condition under which it leaves the first-person player to another mod.
package realcamera.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

public final class RealCameraApi {
    private static final List<BooleanSupplier> HANDOFFS = new CopyOnWriteArrayList<>();

    private RealCameraApi() {}

    /** While the condition holds, another mod draws the first-person player. */
    public static void registerPlayerHandoff(BooleanSupplier otherModDraws) {
        HANDOFFS.add(otherModDraws);
    }

    public static boolean drawsFirstPersonPlayer() {
        return HANDOFFS.stream().noneMatch(BooleanSupplier::getAsBoolean);
    }
}
