// Stand-in for Minecraft's two-step reload listener: prepare, then apply.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T prepare(ResourceManager resources, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager resources, ProfilerFiller profiler);

    @Override
    public final void reload(SharedState state) {
        // Runs both steps on the caller's thread, while Minecraft prepares in the background.
        apply(prepare(state.resourceManager(), ProfilerFiller.EMPTY), state.resourceManager(), ProfilerFiller.EMPTY);
    }
}
