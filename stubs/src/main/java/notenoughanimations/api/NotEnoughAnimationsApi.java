// Stand-in for Not Enough Animations' scheduler: each arm goes to the highest-priority valid animation.
package notenoughanimations.api;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public final class NotEnoughAnimationsApi {
    public enum Arm { LEFT, RIGHT }

    private record Animation(Arm arm, int priority, Predicate<AvatarRenderState> valid, BiConsumer<PlayerModel, Arm> apply) {}

    private static final List<Animation> ANIMATIONS = new CopyOnWriteArrayList<>();
    private static boolean loaded;
    private static volatile boolean failing;

    private NotEnoughAnimationsApi() {}

    /** NEA loaded: it poses arms in every PlayerModel.setupAnim, after the vanilla pose. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        PlayerModel.ANIMATORS.add(NotEnoughAnimationsApi::animate);
    }

    /** While set, register throws. */
    public static void setFailing(boolean fail) {
        failing = fail;
    }

    public static void register(Arm arm, int priority, Predicate<AvatarRenderState> valid, BiConsumer<PlayerModel, Arm> apply) {
        if (failing) throw new IllegalStateException("animation registry unavailable");
        ANIMATIONS.add(new Animation(arm, priority, valid, apply));
    }

    private static void animate(PlayerModel model, AvatarRenderState state) {
        for (Arm arm : Arm.values())
            ANIMATIONS.stream()
                    .filter(animation -> animation.arm() == arm && animation.valid().test(state))
                    .max(Comparator.comparingInt(Animation::priority))
                    .ifPresent(animation -> animation.apply().accept(model, arm));
    }
}
