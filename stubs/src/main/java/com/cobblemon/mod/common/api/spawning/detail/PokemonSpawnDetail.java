// Stand-in for Cobblemon's PokemonSpawnDetail: a spawn-pool entry of a Pokémon and its level range.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import kotlin.ranges.IntRange;

public class PokemonSpawnDetail extends SpawnDetail {
    private final PokemonProperties pokemon;
    private final IntRange levelRange;

    public PokemonSpawnDetail(PokemonProperties pokemon, IntRange levelRange) {
        this.pokemon = pokemon;
        this.levelRange = levelRange;
    }

    public PokemonProperties getPokemon() {
        return pokemon;
    }

    public IntRange getLevelRange() {
        return levelRange;
    }
}
