/*
 * Forge entry for mod id seamlessrowing; the constructor passes the loading context to client
 * setup.
 */
package io.github.dalravio.seamlessrowing.forge;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("seamlessrowing")
public final class RowingForge {
    public RowingForge(FMLJavaModLoadingContext context) {
        RowingForgeClient.initialize(context);
    }
}
