// Stand-in for Cobblemon's PokemonGainedEvent: a Pokemon that came to a player.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

public class PokemonGainedEvent {
    private final UUID playerId;
    private final Pokemon pokemon;

    public PokemonGainedEvent(UUID playerId, Pokemon pokemon) {
        this.playerId = playerId;
        this.pokemon = pokemon;
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }
}
