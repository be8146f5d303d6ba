/*
 * Loader-neutral lookups of the config folder and of installed mods' presence and version.
 */
package io.github.dalravio.seamlessrowing.internal;

import java.nio.file.Path;

public interface PlatformServices {
    Path configDirectory();

    boolean isModLoaded(String modId);

    String modVersion(String modId);
}
