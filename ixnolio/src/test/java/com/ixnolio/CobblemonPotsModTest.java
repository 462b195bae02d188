/*
 * Checks only that loading registers the mod under CobblemonPotsMod.MOD_ID.
 */
package com.ixnolio;

import net.neoforged.fml.ModList;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import static org.junit.jupiter.api.Assertions.assertTrue;

class CobblemonPotsModTest {
    @Test
    void loaderConstructsTheModUnderItsId() {
        StandInLoader.load();
        assertTrue(ModList.get().isLoaded(CobblemonPotsMod.MOD_ID));
    }
}
