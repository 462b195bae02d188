// Stand-in for Cobblemon's EVs: a Pokemon's effort values per stat.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.EvSource;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.EnumMap;
import java.util.Map;

/**
 * add skips Cobblemon's EV caps and returns value unchanged; source is ignored.
 */
public class EVs {
    private final Map<Stats, Integer> values = new EnumMap<>(Stats.class);

    public int get(Stats stat) {
        return values.getOrDefault(stat, 0);
    }

    public int add(Stats stat, int value, EvSource source) {
        values.merge(stat, value, Integer::sum);
        return value;
    }
}
