// Stand-in for Entity Model Features' animation API: conditions under which an entity keeps its vanilla model.
package traben.entity_model_features;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;

public final class EMFAnimationApi {
    private static final List<Predicate<Entity>> CONDITIONS = new CopyOnWriteArrayList<>();

    private EMFAnimationApi() {}

    public static void registerVanillaModelCondition(Predicate<Entity> condition) {
        CONDITIONS.add(condition);
    }

    /** True when a registered condition asks EMF to draw this entity with its vanilla model. */
    public static boolean vanillaModelRequested(Entity entity) {
        return CONDITIONS.stream().anyMatch(condition -> condition.test(entity));
    }
}
