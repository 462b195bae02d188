// Stand-in for Cobblemon's BattleActor: one participant of a battle with its Pokemon.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;

public abstract class BattleActor {
    private final List<BattlePokemon> pokemonList;
    /** Set by the side this actor is on. */
    public BattleSide side;

    protected BattleActor(List<BattlePokemon> pokemonList) {
        this.pokemonList = pokemonList;
        for (BattlePokemon pokemon : pokemonList) pokemon.actor = this;
    }

    public List<BattlePokemon> getPokemonList() {
        return pokemonList;
    }

    public BattleSide getSide() {
        return side;
    }

    public PokemonBattle getBattle() {
        return side.battle;
    }
}
