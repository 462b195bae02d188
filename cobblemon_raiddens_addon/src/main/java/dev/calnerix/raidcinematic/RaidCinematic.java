/*
 * Holds the mod's identifier and shared logger. Its init step logs the start, then loads the
 * config before the language strings.
 */
package dev.calnerix.raidcinematic;

import dev.calnerix.raidcinematic.config.RaidCinematicConfig;
import dev.calnerix.raidcinematic.config.RaidCinematicLang;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RaidCinematic {
    public static final String MOD_ID = "cobblemon_raiddens_addon";
    /**
     * Shared by the config and lang loaders for their error reports.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private RaidCinematic() {}

    public static void init() {
        LOGGER.info("Initialising {}", MOD_ID);
        RaidCinematicConfig.load();
        RaidCinematicLang.load();
    }
}
