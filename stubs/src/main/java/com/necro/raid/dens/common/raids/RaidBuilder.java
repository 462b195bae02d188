// Stand-in for Cobblemon Raid Dens' RaidBuilder: builds a player's team for a raid battle.
package com.necro.raid.dens.common.raids;

import com.cobblemon.mod.common.battles.BattleStartResult;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public final class RaidBuilder {
    private RaidBuilder() {
    }

    /** The party, leading Pokemon first, cut to the boss's raid party size. */
    public static BattleStartResult build(ServerPlayer player, PokemonEntity pokemonEntity, UUID leadingPokemon, RaidBoss boss) {
        List<BattlePokemon> team = new ArrayList<>();
        for (Pokemon pokemon : PlayerExtensionsKt.party(player)) team.add(new BattlePokemon(pokemon));
        team.sort(Comparator.comparing(bp -> !bp.getOriginalPokemon().getUuid().equals(leadingPokemon)));
        int size = boss.getRaidPartySize() == null ? team.size() : Math.min(team.size(), boss.getRaidPartySize());
        return new BattleStartResult(team.subList(0, size));
    }
}
