package io.github.dalravio.seamlessrowing;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Started on NeoForge (this class runs with the agent started for neoforge). */
class NeoForgeStartTest {
    @Test
    void startsRowsAndOpensTheConfigEntry(@TempDir Path dir) throws Exception {
        Loaders.startsRowsAndOpensTheConfigEntry("neoforge", dir, "seamlessrowing:controls");
    }
}
