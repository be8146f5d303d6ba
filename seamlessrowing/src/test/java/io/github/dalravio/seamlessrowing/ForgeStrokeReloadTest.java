/*
 * The same reload scenario as on Fabric, run under forge; the scenario itself lives in Loaders.
 */
package io.github.dalravio.seamlessrowing;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The stroke profile reloads on Forge. */
class ForgeStrokeReloadTest {
    @Test
    void packClipAppliesOnReload(@TempDir Path dir) throws Exception {
        Loaders.packClipAppliesOnReload("forge", dir);
    }
}
