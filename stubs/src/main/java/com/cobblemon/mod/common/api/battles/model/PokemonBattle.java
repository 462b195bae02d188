// Stand-in for Cobblemon's PokemonBattle: two sides of actors.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;

import java.util.Arrays;

public class PokemonBattle {
    private final BattleSide side1;
    private final BattleSide side2;

    public PokemonBattle(BattleSide side1, BattleSide side2) {
        this.side1 = side1;
        this.side2 = side2;
        side1.battle = this;
        side2.battle = this;
    }

    public BattleSide getSide1() {
        return side1;
    }

    public BattleSide getSide2() {
        return side2;
    }

    /** Players on both sides. */
    public boolean isPvP() {
        return hasPlayer(side1) && hasPlayer(side2);
    }

    private static boolean hasPlayer(BattleSide side) {
        return Arrays.stream(side.getActors()).anyMatch(actor -> actor instanceof PlayerBattleActor);
    }
}
