// Stand-in for Cobblemon's PokemonCapturedEvent: a Pokemon caught by a player.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;

public class PokemonCapturedEvent {
    private final Pokemon pokemon;
    private final ServerPlayer player;

    public PokemonCapturedEvent(Pokemon pokemon, ServerPlayer player) {
        this.pokemon = pokemon;
        this.player = player;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
