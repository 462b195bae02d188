// Stand-in for Cobblemon's PlayerBattleActor: a player and the party Pokemon they battle with.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.pokemon.experience.BattleExperienceSource;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import net.minecraft.server.level.ServerPlayer;

import java.util.List;

public class PlayerBattleActor extends BattleActor {
    private final ServerPlayer entity;

    public PlayerBattleActor(ServerPlayer entity, List<BattlePokemon> pokemonList) {
        super(pokemonList);
        this.entity = entity;
    }

    public ServerPlayer getEntity() {
        return entity;
    }

    /** Gives a Pokemon the experience the battle worked out for it; a Pokemon standing in for another gets none. */
    public void awardExperience(BattlePokemon battlePokemon, int experience) {
        if (battlePokemon.getEffectedPokemon() == battlePokemon.getOriginalPokemon() && experience > 0) {
            battlePokemon.getEffectedPokemon().addExperienceWithPlayer(entity,
                    new BattleExperienceSource(getBattle(), List.copyOf(battlePokemon.getFacedOpponents())), experience);
        }
    }
}
