// Stand-in for NeoForge's game paths.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    public Path get() {
        // Null until set; NeoForge resolves it from the game directory.
        return path;
    }

    public void set(Path path) {
        this.path = path;
    }
}
