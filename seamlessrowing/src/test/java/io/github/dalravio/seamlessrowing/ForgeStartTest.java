package io.github.dalravio.seamlessrowing;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Started on Forge through its @Mod entry (this class runs with the agent started for forge). */
class ForgeStartTest {
    @Test
    void startsRowsAndOpensTheConfigEntry(@TempDir Path dir) throws Exception {
        Loaders.startsRowsAndOpensTheConfigEntry("forge", dir, "key.categories.seamlessrowing");
    }
}
