/*
 * Loads the stroke clip in the prepare phase of a resource reload, then publishes the keys in the
 * apply phase.
 */
package io.github.dalravio.seamlessrowing.client;

import java.util.function.Consumer;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * A validation failure leaves the original motion pose active.
 */
public final class StrokeReloadListener extends SimplePreparableReloadListener<float[]> {
    private final Consumer<ResourceManager> resourcesReloaded;

    public StrokeReloadListener(Consumer<ResourceManager> resourcesReloaded) {
        this.resourcesReloaded = resourcesReloaded;
    }

    @Override
    protected float[] prepare(ResourceManager resources, ProfilerFiller profiler) {
        return StrokeProfile.prepare(resources);
    }

    @Override
    protected void apply(float[] keys, ResourceManager resources, ProfilerFiller profiler) {
        // StrokeProfile.prepare returns the defaults instead of throwing, so a bad clip arrives
        // here as the built-in keys. They are published before the clear and the callback run.
        StrokeProfile.apply(keys);
        RowingClient.clear();
        resourcesReloaded.accept(resources);
    }
}
