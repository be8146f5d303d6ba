// Stand-in for Minecraft's reload listener: run on every resource reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(SharedState state);

    record SharedState(ResourceManager resourceManager) {
    }
}
