/*
 * Registers the mod with NeoForge under the shared ID, and constructing the class runs common
 * initialization.
 */
package com.ixnolio.neoforge;

import com.ixnolio.CobblemonPotsMod;

import net.neoforged.fml.common.Mod;

@Mod(CobblemonPotsMod.MOD_ID)
public final class CobblemonPotsModNeoForge {
    public CobblemonPotsModNeoForge() {
        CobblemonPotsMod.init();
    }
}
