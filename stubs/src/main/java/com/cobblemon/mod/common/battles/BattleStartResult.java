// Stand-in for Cobblemon's BattleStartResult: the battle a start made, here the player's team in it.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;

public class BattleStartResult {
    private final List<BattlePokemon> team;

    public BattleStartResult(List<BattlePokemon> team) {
        this.team = team;
    }

    public List<BattlePokemon> getTeam() {
        return team;
    }
}
