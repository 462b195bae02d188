// Stand-in for NeoForge's FMLPaths: the game dir is the working directory.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of("").toAbsolutePath().resolve("config");
    }
}
