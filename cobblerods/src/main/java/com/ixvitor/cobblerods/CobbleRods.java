package com.ixvitor.cobblerods;

import com.ixvitor.cobblerods.client.CobbleRodsClient;
import com.ixvitor.cobblerods.command.CobbleRodsCommands;
import com.ixvitor.cobblerods.config.CobbleRodsConfig;
import com.ixvitor.cobblerods.config.CobbleRodsConfigLoader;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Add-on for Cobblemon.
 *
 * <p>Loads the JSON-backed config and registers the command and tooltip listeners.
 */
@Mod(CobbleRods.MOD_ID)
public class CobbleRods {

    public static final String MOD_ID = "cobblerods";

    /**
     * Volatile so a config assigned here is seen by any thread that later reads it through
     * getConfig.
     */
    private static volatile CobbleRodsConfig CONFIG;

    /**
     * May return null until the constructor has run; callers check for null before use.
     */
    public static CobbleRodsConfig getConfig() {
        return CONFIG;
    }

    public CobbleRods() {
        // Load (or create) config first so listeners can read it.
        CONFIG = CobbleRodsConfigLoader.loadOrCreateDefault();

        // Register server commands.
        NeoForge.EVENT_BUS.addListener(CobbleRodsCommands::onRegisterCommands);

        // Register client-side listeners (only on the physical client).
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Guarded by the physical side because the tooltip handler touches client-only classes
            // such as Screen.
            NeoForge.EVENT_BUS.addListener(CobbleRodsClient::onItemTooltip);
        }
    }
}
