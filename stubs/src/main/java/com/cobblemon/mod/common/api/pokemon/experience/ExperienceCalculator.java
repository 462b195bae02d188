// Stand-in for Cobblemon's ExperienceCalculator: the experience a Pokemon earns for a defeated opponent.
package com.cobblemon.mod.common.api.pokemon.experience;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

public interface ExperienceCalculator {
    int calculate(BattlePokemon battlePokemon, BattlePokemon opponentPokemon, double participationMultiplier);
}
