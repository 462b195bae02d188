// Stand-in for Cobblemon's EvCalculator: the EVs a Pokemon earns for a defeated opponent.
package com.cobblemon.mod.common.api.pokemon.stats;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.Map;

public interface EvCalculator {
    Map<Stats, Integer> calculate(BattlePokemon battlePokemon, BattlePokemon opponentPokemon);
}
