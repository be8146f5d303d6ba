// Stand-in for First-person Model's API: a condition under which it leaves the first-person player to another mod.
package firstpersonmodel.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

public final class FirstPersonModelApi {
    private static final List<BooleanSupplier> HANDOFFS = new CopyOnWriteArrayList<>();

    private FirstPersonModelApi() {}

    /** While the condition holds, another mod draws the first-person player. */
    public static void registerPlayerHandoff(BooleanSupplier otherModDraws) {
        HANDOFFS.add(otherModDraws);
    }

    public static boolean drawsFirstPersonPlayer() {
        return HANDOFFS.stream().noneMatch(BooleanSupplier::getAsBoolean);
    }
}
