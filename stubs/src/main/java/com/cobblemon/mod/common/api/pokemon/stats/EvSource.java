// Stand-in for Cobblemon's EvSource: where a Pokemon's EVs came from.
package com.cobblemon.mod.common.api.pokemon.stats;

public interface EvSource {
}
