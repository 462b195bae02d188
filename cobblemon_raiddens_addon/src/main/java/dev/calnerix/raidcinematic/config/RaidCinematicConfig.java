/*
 * Holds the two feature switches and keeps them in a JSON file under the config folder. get loads
 * on first use. load reads the file if it is present, falls back to defaults, and writes the
 * result back, so a missing file or missing fields get filled in.
 */
package dev.calnerix.raidcinematic.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.calnerix.raidcinematic.RaidCinematic;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class RaidCinematicConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = Path.of("config", "cobblemon-raiddens-addon.json");

    private static RaidCinematicConfig INSTANCE;

    public boolean teamSelectEnabled = true;
    public boolean silhouetteEnabled = true;


    public static RaidCinematicConfig get() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public static void load() {
        RaidCinematicConfig config = new RaidCinematicConfig();
        try {
            if (Files.exists(PATH)) {
                // Fields absent from the file keep their default of true, because Gson builds the
                // object through its no-argument constructor.
                config = GSON.fromJson(Files.readString(PATH), RaidCinematicConfig.class);
                // An empty file parses to null, so the defaults are used.
                if (config == null) config = new RaidCinematicConfig();
            }
        } catch (Exception e) {
            // The unreadable file is left as it is, so the user's settings are not lost.
            RaidCinematic.LOGGER.error("Failed to read config, using defaults", e);
            INSTANCE = new RaidCinematicConfig();
            return;
        }

        INSTANCE = config;
        save();
    }

    public static void save() {
        if (INSTANCE == null) return;
        try {
            if (PATH.getParent() != null) {
                Files.createDirectories(PATH.getParent());
            }
            Files.writeString(PATH, GSON.toJson(INSTANCE));
        } catch (IOException e) {
            RaidCinematic.LOGGER.error("Failed to write config", e);
        }
    }
}
