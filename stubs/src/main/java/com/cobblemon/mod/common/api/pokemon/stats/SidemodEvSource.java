// Stand-in for Cobblemon's SidemodEvSource: EVs given to a Pokemon by another mod.
package com.cobblemon.mod.common.api.pokemon.stats;

import com.cobblemon.mod.common.pokemon.Pokemon;

public record SidemodEvSource(String sidemodId, Pokemon pokemon) implements EvSource {
}
