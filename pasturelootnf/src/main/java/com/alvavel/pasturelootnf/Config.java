/*
 * load builds the path from PastureLoot.MOD_ID and returns defaults when the file is absent,
 * parses to null, or fails to read.
 */
package com.alvavel.pasturelootnf;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.neoforged.fml.loading.FMLPaths;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Settings read with Gson from config/pasturelootnf.json. Fields missing from the file keep
 * their defaults, and the file is written back after every load.
 */
public final class Config {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static Config load() {
        Path path = FMLPaths.CONFIGDIR.get().resolve(PastureLoot.MOD_ID + ".json");
        Config config = new Config();
        try {
            if (Files.exists(path)) {
                config = GSON.fromJson(Files.readString(path), Config.class);
                // Gson returns null for empty input, so an empty file also gives defaults.
                if (config == null) config = new Config();
            }
        } catch (Exception e) {
            PastureLoot.LOGGER.error("Failed to read config, using defaults", e);
            // A file that fails to parse is then overwritten below with the defaults.
            config = new Config();
        }
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(config));
        } catch (IOException e) {
            // A failed write is only logged; the loaded config is still returned.
            PastureLoot.LOGGER.error("Failed to write config", e);
        }
        return config;
    }
}
