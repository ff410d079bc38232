// Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader (only the members the mod calls).
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** The config folder, {@code run/config} under the working directory; created if missing. */
    Path getConfigDir();
}
