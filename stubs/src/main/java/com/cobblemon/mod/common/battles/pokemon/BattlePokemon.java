// Stand-in for Cobblemon's BattlePokemon: a party Pokemon as it takes part in a battle.
package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BattlePokemon {
    private final Pokemon originalPokemon;

    public BattlePokemon(Pokemon originalPokemon) {
        this.originalPokemon = originalPokemon;
    }

    public Pokemon getOriginalPokemon() {
        return originalPokemon;
    }

    // Rewards (cobblemonexpall): the opponents it faced, its actor; no transformation, so it battles as itself.
    private final Set<BattlePokemon> facedOpponents = new HashSet<>();
    /** Set by the actor it battles for. */
    public BattleActor actor;

    public Pokemon getEffectedPokemon() {
        return originalPokemon;
    }

    public Set<BattlePokemon> getFacedOpponents() {
        return facedOpponents;
    }

    public UUID getUuid() {
        return originalPokemon.getUuid();
    }

    public BattleActor getActor() {
        return actor;
    }
}
