/*
 * Declares a NeoForge mod entry class under the lang_amend id, exposing a shared logger;
 * construction does nothing.
 */
package com.garlania.lang_amend;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(LanguageAmendMod.MOD_ID)
public class LanguageAmendMod {
    /**
     * NeoForge matches this value against the declared mod id when loading.
     */
    public static final String MOD_ID = "lang_amend";
    public static final Logger LOGGER = LogUtils.getLogger();

    public LanguageAmendMod() {
    }
}
