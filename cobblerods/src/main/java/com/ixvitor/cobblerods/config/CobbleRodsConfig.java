package com.ixvitor.cobblerods.config;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Config model for CobbleRods.
 * Stored as JSON in config/cobblerods.json.
 */
public final class CobbleRodsConfig {

    /** Config schema version; older files are migrated up to the default's version on load. */
    public int configVersion = 1;

    /** Master enable/disable switch. */
    public boolean enabled = true;

    /**
     * Type-based bonuses (applies to any rod of that ball type).
     * Key is the rod item path without "_rod", e.g. "ultra", "great", "ancient_origin".
     */
    public Map<String, Bonus> ballBonuses = new HashMap<>();

    /**
     * Optional exact-item bonuses (rod item id has priority over ballBonuses).
     * Key is the full item id string.
     */
    public Map<String, Bonus> rodBonuses = new HashMap<>();

    /**
     * Default fallback bonus (applied when nothing else matches).
     */
    public Bonus defaultBonus = new Bonus();

    // -----------------------------------------------------------------------------------------
    // Resolution

    public Bonus resolveBonus(ResourceLocation rodItemId) {
        // With no id there is nothing to match, so only the default applies. A null default
        // (possible after Gson parsing) falls back to an all-neutral Bonus rather than returning
        // null.
        if (rodItemId == null) {
            return defaultBonus != null ? defaultBonus : new Bonus();
        }

        // 1) exact item match
        if (rodBonuses != null) {
            // Exact ids are full "namespace:path" strings, so an entry only wins when its key
            // includes the namespace.
            Bonus exact = rodBonuses.get(rodItemId.toString());
            if (exact != null) {
                return exact;
            }
        }

        // 2) type-based match (derived from path)
        String ballKey = deriveBallKey(rodItemId);
        // A null key means the path was empty or was exactly "_rod"; type lookup is skipped and
        // resolution drops to the default.
        if (ballKey != null && ballBonuses != null) {
            Bonus byBall = ballBonuses.get(ballKey);
            if (byBall != null) {
                return byBall;
            }

            // 3) fallback: ancient_ballname (if config uses the non-ancient key)
            if (ballKey.startsWith("ancient_")) {
                // For example "ancient_heavy" becomes "heavy", so a config that only tunes the
                // base ball still reaches the ancient rod. This is tried only after the exact
                // ancient key misses.
                String nonAncient = ballKey.substring("ancient_".length());
                Bonus byNonAncient = ballBonuses.get(nonAncient);
                if (byNonAncient != null) {
                    return byNonAncient;
                }
            }
        }

        // Reached when neither map matches. The returned object is shared config state, so callers
        // that modify it change the config.
        return defaultBonus != null ? defaultBonus : new Bonus();
    }

    /**
     * Derives a ball key from an item id path by stripping a trailing "_rod".
     * Examples:
     *  - "great_rod" -> "great"
     *  - "ancient_jet_rod" -> "ancient_jet"
     */
    public static String deriveBallKey(ResourceLocation rodItemId) {
        // Only the path is used, so rods from different namespaces with the same path share one
        // ball key.
        String path = rodItemId.getPath();
        if (path == null || path.isEmpty()) {
            return null;
        }

        // strip trailing "_rod"
        if (path.endsWith("_rod")) {
            // Only a trailing suffix is removed. "rod_great" stays unchanged and "ancient_jet_rod"
            // becomes "ancient_jet".
            path = path.substring(0, path.length() - "_rod".length());
        }

        // nothing left after stripping the suffix
        if (path.isEmpty()) {
            return null;
        }

        return path;
    }

    // -----------------------------------------------------------------------------------------
    // Factory

    public static CobbleRodsConfig createDefault() {
        CobbleRodsConfig c = new CobbleRodsConfig();
        // This must stay equal to the newest schema, because the loader migrates any file with a
        // lower version up to this value.
        c.configVersion = 2;

        // Base balls (non-ancient)
        c.ballBonuses.put("poke", new Bonus());
        c.ballBonuses.put("great", new Bonus().rarityTierBonus(1));
        // The fluent setters return the same instance, so each chain builds a single Bonus stored
        // under its key.
        c.ballBonuses.put("ultra", new Bonus().rarityTierBonus(2).baitSaveChance(0.10));
        c.ballBonuses.put("master", new Bonus().rarityTierBonus(4).baitSaveChance(0.25).pokemonChanceBonus(10).itemLootLuckBonus(0.5));

        // Utility-ish balls
        c.ballBonuses.put("lure", new Bonus().pokemonChanceBonus(10).biteTimeMultiplier(0.80));
        c.ballBonuses.put("net", new Bonus().pokemonChanceBonus(5));
        c.ballBonuses.put("dive", new Bonus().pokemonChanceBonus(5));
        c.ballBonuses.put("luxury", new Bonus().baitSaveChance(0.15).rarityTierBonus(1).itemLootLuckBonus(0.25));

        c.ballBonuses.put("quick", new Bonus().biteTimeMultiplier(0.75));
        c.ballBonuses.put("timer", new Bonus().rarityTierBonus(1).baitSaveChance(0.05).itemLootLuckBonus(0.15));
        c.ballBonuses.put("dusk", new Bonus().pokemonChanceBonus(5).rarityTierBonus(1));
        c.ballBonuses.put("repeat", new Bonus().baitSaveChance(0.10));
        c.ballBonuses.put("heal", new Bonus().baitSaveChance(0.20));

        // Apricorn-tier-inspired base balls
        c.ballBonuses.put("premier", new Bonus().pokemonChanceBonus(2));
        c.ballBonuses.put("nest", new Bonus().pokemonChanceBonus(3));
        c.ballBonuses.put("friend", new Bonus().pokemonChanceBonus(5));
        c.ballBonuses.put("love", new Bonus().pokemonChanceBonus(5));
        c.ballBonuses.put("moon", new Bonus().pokemonChanceBonus(5).rarityTierBonus(1));
        c.ballBonuses.put("fast", new Bonus().biteTimeMultiplier(0.85));
        c.ballBonuses.put("level", new Bonus().rarityTierBonus(1));
        c.ballBonuses.put("heavy", new Bonus().rarityTierBonus(1).baitSaveChance(0.05));
        c.ballBonuses.put("dream", new Bonus().rarityTierBonus(2));
        c.ballBonuses.put("beast", new Bonus().rarityTierBonus(2).itemLootLuckBonus(0.25));

        // Safari/Sport: more bonus item rolls
        c.ballBonuses.put("safari", new Bonus().itemLootRollsBonus(1));
        c.ballBonuses.put("sport", new Bonus().itemLootRollsBonus(1));
        c.ballBonuses.put("park", new Bonus().pokemonChanceBonus(3).rarityTierBonus(1));
        c.ballBonuses.put("cherish", new Bonus().rarityTierBonus(2).baitSaveChance(0.10).itemLootLuckBonus(0.15));

        // Ancient balls
        c.ballBonuses.put("ancient_origin", new Bonus().rarityTierBonus(3).pokemonChanceBonus(5).baitSaveChance(0.10));

        // Apricorn-tier-inspired Ancient variants
        // Keep Ancient progression: Heavy < Leaden < Gigaton
        c.ballBonuses.put("ancient_heavy", new Bonus().rarityTierBonus(1).baitSaveChance(0.03));
        // Tiers must rise Heavy < Leaden < Gigaton, because the loader's migration rewrites old
        // identical values to exactly 1/2/3 and 0.03/0.05/0.07.
        c.ballBonuses.put("ancient_leaden", new Bonus().rarityTierBonus(2).baitSaveChance(0.05));
        c.ballBonuses.put("ancient_gigaton", new Bonus().rarityTierBonus(3).baitSaveChance(0.07));

        // Speed apricorn balls = bite time multiplier
        // Keep Ancient speed balls ordered fastest -> slowest: Jet < Wing < Feather
        c.ballBonuses.put("ancient_jet", new Bonus().biteTimeMultiplier(0.80));
        // Lower means faster. Jet 0.80 < Wing 0.85 < Feather 0.90 must match the values the loader
        // migration writes.
        c.ballBonuses.put("ancient_wing", new Bonus().biteTimeMultiplier(0.85));
        c.ballBonuses.put("ancient_feather", new Bonus().biteTimeMultiplier(0.90));

        // Set explicitly so the default is an all-neutral Bonus (isZero() is true).
        c.defaultBonus = new Bonus();
        return c;
    }

    // -----------------------------------------------------------------------------------------
    // Types

    public static final class Bonus {
        /** Extra lure level. */
        public int extraLure = 0;

        /** Extra luck level. */
        public int extraLuck = 0;

        /** Bonus to the chance of hooking a Pokémon. */
        public int pokemonChanceBonus = 0;

        /** Number of rarity tiers to shift upward. */
        public int rarityTierBonus = 0;

        /** Chance [0..1] to avoid consuming bait. */
        public double baitSaveChance = 0.0;

        /** Multiplies bite time. Lower = faster bites. */
        public double biteTimeMultiplier = 1.0;

        /** Extra luck applied to item loot rolls. */
        public double itemLootLuckBonus = 0.0;

        /** Adds extra item loot rolls (Safari/Sport style). */
        public int itemLootRollsBonus = 0;

        // Fluent setters (helps keep defaults readable)
        public Bonus pokemonChanceBonus(int v) { this.pokemonChanceBonus = v; return this; }
        public Bonus rarityTierBonus(int v) { this.rarityTierBonus = v; return this; }
        public Bonus baitSaveChance(double v) { this.baitSaveChance = v; return this; }
        public Bonus biteTimeMultiplier(double v) { this.biteTimeMultiplier = v; return this; }
        public Bonus itemLootLuckBonus(double v) { this.itemLootLuckBonus = v; return this; }
        public Bonus itemLootRollsBonus(int v) { this.itemLootRollsBonus = v; return this; }

        /**
         * A neutral bonus has a bite time multiplier of 1.0, not 0. Doubles are compared exactly,
         * so a value like 0.9999 counts as nonzero.
         */
        public boolean isZero() {
            return extraLure == 0
                    && extraLuck == 0
                    && pokemonChanceBonus == 0
                    && rarityTierBonus == 0
                    && baitSaveChance == 0.0
                    && biteTimeMultiplier == 1.0
                    && itemLootLuckBonus == 0.0
                    && itemLootRollsBonus == 0;
        }
    }
}
