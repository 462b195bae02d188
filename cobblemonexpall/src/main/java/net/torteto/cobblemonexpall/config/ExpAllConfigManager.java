package net.torteto.cobblemonexpall.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.torteto.cobblemonexpall.CobblemonExpAll;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Reads the config once, on first use; a missing or broken file gives the defaults, and the file
 * is written back so new fields appear in it.
 */
public final class ExpAllConfigManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ExpAllConfig config;

    private ExpAllConfigManager() {
    }

    /**
     * Being synchronized keeps two first callers from both loading and writing the file.
     */
    public static synchronized ExpAllConfig get() {
        if (config == null) {
            config = load(FMLPaths.CONFIGDIR.get().resolve(CobblemonExpAll.MOD_ID + ".json"));
        }
        return config;
    }

    private static ExpAllConfig load(Path path) {
        ExpAllConfig loaded = null;
        if (Files.exists(path)) {
            try {
                // Unknown keys are ignored, and missing ones keep the field initializers.
                loaded = GSON.fromJson(Files.readString(path), ExpAllConfig.class);
            } catch (Exception exception) {
                CobblemonExpAll.LOGGER.error("Failed to read {}, using defaults", path, exception);
            }
        }
        // An empty file parses to null
        if (loaded == null) {
            loaded = new ExpAllConfig();
        }

        try {
            Files.createDirectories(path.getParent());
            // The file is written even after a read error, so a broken file is replaced by the
            // defaults.
            Files.writeString(path, GSON.toJson(loaded));
        } catch (IOException exception) {
            CobblemonExpAll.LOGGER.error("Failed to write {}", path, exception);
        }
        return loaded;
    }
}
