// Stand-in for Cobblemon's IVs: a value per stat, read and set by stat.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.EnumMap;
import java.util.Map;

public class IVs {
    private final Map<Stats, Integer> values = new EnumMap<>(Stats.class);

    public Integer get(Stats stat) {
        return values.get(stat);
    }

    public void set(Stats stat, int value) {
        values.put(stat, value);
    }

    /** Runs the changes as one batch; the change notice it then sends has no listener here. */
    public void doThenEmit(Function0<Unit> action) {
        action.invoke();
    }
}
