/*
 * Checks that loading registers the mod under its id and that LOGGER is named after the
 * LanguageAmendMod class.
 */
package com.garlania.lang_amend;

import net.neoforged.fml.ModList;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LanguageAmendModTest {
    @Test
    void loaderConstructsTheModWithItsLogger() {
        StandInLoader.load();
        assertTrue(ModList.get().isLoaded(LanguageAmendMod.MOD_ID));
        assertEquals(LanguageAmendMod.class.getName(), LanguageAmendMod.LOGGER.getName());
    }
}
