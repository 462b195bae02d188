/*
 * NeoForge mod entry point: the constructor publishes this object through the static INSTANCE and
 * loads the configuration once, which getConfig then returns.
 */
package com.alvavel.pasturelootnf;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(PastureLoot.MOD_ID)
public class PastureLoot {

    public static final String MOD_ID = "pasturelootnf";
    public static final Logger LOGGER = LoggerFactory.getLogger(PastureLoot.class);
    /**
     * Null until the mod loader constructs this class.
     */
    public static PastureLoot INSTANCE;
    private final Config config;

    public PastureLoot() {
        INSTANCE = this;

        config = Config.load();
    }

    public Config getConfig() {
        return config;
    }
}
