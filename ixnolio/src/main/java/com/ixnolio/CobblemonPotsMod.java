/*
 * Holds the shared mod identifier and an empty init hook that the NeoForge entry point calls.
 */
package com.ixnolio;

public final class CobblemonPotsMod {
    public static final String MOD_ID = "ixnolio";

    public static void init() {
    }
}
