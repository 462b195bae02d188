/*
 * Reads the JSON config file in the loader's config directory into a CobbleRodsConfig via Gson,
 * and writes the defaults when the file does not exist. For an existing file it fills in null maps
 * and a null default bonus, and merges in any default ball keys the user lacks. When the stored
 * version is below the default's, it runs value migrations and then raises the version. Any change
 * causes the file to be rewritten. Read or parse failures fall back to fresh defaults without
 * touching the file, and write failures are only logged.
 */
package com.ixvitor.cobblerods.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads/saves CobbleRods config.
 *
 * File: config/cobblerods.json
 */
public final class CobbleRodsConfigLoader {

    private static final Logger LOGGER = LoggerFactory.getLogger("cobblerods");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private CobbleRodsConfigLoader() {}

    public static CobbleRodsConfig loadOrCreateDefault() {
        Path path = getConfigPath();

        if (!Files.exists(path)) {
            CobbleRodsConfig defaults = CobbleRodsConfig.createDefault();
            write(path, defaults);
            return defaults;
        }

        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            CobbleRodsConfig parsed = GSON.fromJson(reader, CobbleRodsConfig.class);
            // Gson yields null for an empty document; defaults are returned but not saved, so the
            // empty file remains.
            if (parsed == null) {
                LOGGER.warn("Config {} was empty; using defaults.", path);
                return CobbleRodsConfig.createDefault();
            }

            // Fill missing fields
            CobbleRodsConfig defaults = CobbleRodsConfig.createDefault();
            boolean updated = false;

            // Catches explicit nulls in the JSON, such as "defaultBonus": null, so the code below
            // can use these fields without null checks.
            if (parsed.defaultBonus == null) {
                parsed.defaultBonus = new CobbleRodsConfig.Bonus();
                updated = true;
            }

            if (parsed.ballBonuses == null) {
                parsed.ballBonuses = new HashMap<>();
                updated = true;
            }

            if (parsed.rodBonuses == null) {
                parsed.rodBonuses = new HashMap<>();
                updated = true;
            }

            // Merge default type bonuses in, keeping user overrides
            if (defaults.ballBonuses != null) {
                for (Map.Entry<String, CobbleRodsConfig.Bonus> entry : defaults.ballBonuses.entrySet()) {
                    // Only absent keys are added, so an existing user entry is never replaced,
                    // even one that matches a default.
                    if (!parsed.ballBonuses.containsKey(entry.getKey())) {
                        parsed.ballBonuses.put(entry.getKey(), entry.getValue());
                        updated = true;
                    }
                }
            }

            // If we're behind the default version, migrate only defaults the user has not changed.
            int currentVersion = defaults.configVersion;
            // Example: a file at version 1, or one with no configVersion, which keeps the
            // initializer value 1, is below the default 2. It is migrated once and stamped 2, so
            // later loads skip this. It is rewritten even when the migration changed nothing.
            if (parsed.configVersion < currentVersion) {
                updated |= migrateDefaultsIfUnmodified(parsed);
                parsed.configVersion = currentVersion;
                updated = true;
            }

            if (updated) {
                write(path, parsed);
            }

            return parsed;

        } catch (Exception e) {
            LOGGER.warn("Failed to read config {} ({}). Using defaults.", path, e.toString());
            return CobbleRodsConfig.createDefault();
        }
    }

    /**
     * Best-effort migration for older configs.
     * Only adjusts values that still look like the old defaults to avoid overwriting user tuning.
     */
    private static boolean migrateDefaultsIfUnmodified(CobbleRodsConfig c) {
        boolean changed = false;
        if (c.ballBonuses == null) return false;

        // Reorder only if the user kept the old values.
        var feather = c.ballBonuses.get("ancient_feather");
        var wing = c.ballBonuses.get("ancient_wing");
        var jet = c.ballBonuses.get("ancient_jet");

        if (feather != null && wing != null && jet != null) {
            double fm = feather.biteTimeMultiplier;
            double wm = wing.biteTimeMultiplier;
            double jm = jet.biteTimeMultiplier;

            // Example: feather 0.80, wing 0.85, jet 0.90 passes both tests and is reset to
            // 0.90/0.85/0.80. The correct order, 0.90/0.85/0.80, fails wrongOrder and is left
            // alone. Equal values such as all 0.85 also count as wrong order.
            boolean allOld = isOneOf(fm, 0.90, 0.85, 0.80) && isOneOf(wm, 0.90, 0.85, 0.80) && isOneOf(jm, 0.90, 0.85, 0.80);
            boolean wrongOrder = (fm <= wm && wm <= jm);

            if (allOld && wrongOrder) {
                // Make it fastest -> slowest: Jet < Wing < Feather
                feather.biteTimeMultiplier = 0.90;
                wing.biteTimeMultiplier = 0.85;
                jet.biteTimeMultiplier = 0.80;
                changed = true;
            }
        }

        // Adjust Ancient tiers only if we detect the old identical values.
        var heavy = c.ballBonuses.get("ancient_heavy");
        var leaden = c.ballBonuses.get("ancient_leaden");
        var gigaton = c.ballBonuses.get("ancient_gigaton");
        if (heavy != null && leaden != null && gigaton != null) {
            // All six values must match exactly; if any one differs, none of the three bonuses is
            // changed.
            boolean oldIdentical =
                heavy.rarityTierBonus == 2 && leaden.rarityTierBonus == 2 && gigaton.rarityTierBonus == 2
                    && approx(heavy.baitSaveChance, 0.05)
                    && approx(leaden.baitSaveChance, 0.05)
                    && approx(gigaton.baitSaveChance, 0.05);

            if (oldIdentical) {
                heavy.rarityTierBonus = 1;
                heavy.baitSaveChance = 0.03;
                leaden.rarityTierBonus = 2;
                leaden.baitSaveChance = 0.05;
                gigaton.rarityTierBonus = 3;
                gigaton.baitSaveChance = 0.07;
                changed = true;
            }
        }

        return changed;
    }

    private static boolean isOneOf(double v, double a, double b, double c) {
        return approx(v, a) || approx(v, b) || approx(v, c);
    }

    private static boolean approx(double a, double b) {
        // The tolerance lets values parsed from JSON compare equal to the literals despite
        // floating-point representation.
        return Math.abs(a - b) < 1.0e-9;
    }

    private static Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve("cobblerods.json");
    }

    private static void write(Path path, CobbleRodsConfig config) {
        try {
            // A failure here is only logged, and the write below is still attempted.
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            LOGGER.warn("Failed creating config dir for {} ({}).", path, e.toString());
        }

        // The default open options create or truncate the file, so the whole config replaces the
        // previous contents.
        try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            LOGGER.warn("Failed writing config {} ({}).", path, e.toString());
        }
    }
}
