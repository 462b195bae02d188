// Stand-in for Cobblemon's Cobblemon object: config, storage and the battle reward calculators.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.pokemon.experience.ExperienceCalculator;
import com.cobblemon.mod.common.api.pokemon.stats.EvCalculator;
import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.config.CobblemonConfig;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.EnumMap;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private final CobblemonConfig config = new CobblemonConfig();
    private final PokemonStoreManager storage = new PokemonStoreManager();

    /** The scaled formula: base yield and the opponent's level, scaled by the level gap, times the multiplier. */
    private final ExperienceCalculator experienceCalculator = (recipient, defeated, multiplier) -> {
        Pokemon opponent = defeated.getEffectedPokemon();
        double level = opponent.getLevel();
        double base = opponent.getSpecies().getBaseExperienceYield() * level / 5.0;
        double scale = Math.pow((2 * level + 10) / (level + recipient.getEffectedPokemon().getLevel() + 10), 2.5);
        return (int) Math.round((base * scale + 1) * multiplier);
    };

    /** The defeated species' EV yield. */
    private final EvCalculator evYieldCalculator = (recipient, defeated) ->
            new EnumMap<>(defeated.getEffectedPokemon().getSpecies().getEvYield());

    private Cobblemon() {
    }

    public CobblemonConfig getConfig() {
        return config;
    }

    public PokemonStoreManager getStorage() {
        return storage;
    }

    public ExperienceCalculator getExperienceCalculator() {
        return experienceCalculator;
    }

    public EvCalculator getEvYieldCalculator() {
        return evYieldCalculator;
    }
}
