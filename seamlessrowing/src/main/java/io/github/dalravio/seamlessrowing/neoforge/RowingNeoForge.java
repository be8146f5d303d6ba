/*
 * Client-only NeoForge entry point: the loader builds it on the physical client and hands its mod
 * container to client setup.
 */
package io.github.dalravio.seamlessrowing.neoforge;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(value = "seamlessrowing", dist = Dist.CLIENT)
public final class RowingNeoForge {
    public RowingNeoForge(ModContainer container) {
        RowingNeoForgeClient.initialize(container);
    }
}
