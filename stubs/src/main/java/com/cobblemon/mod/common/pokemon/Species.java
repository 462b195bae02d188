// Stand-in for Cobblemon's Species: only the members the mods call.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import net.minecraft.resources.ResourceLocation;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.EnumMap;
import java.util.Map;

public class Species {
    private final ResourceLocation resourceIdentifier;

    public Species(ResourceLocation resourceIdentifier) {
        this.resourceIdentifier = resourceIdentifier;
    }

    /**
     * Here the name is the id's path. Cobblemon's species keeps a name of its own.
     */
    public String getName() {
        return resourceIdentifier.getPath();
    }

    public ResourceLocation getResourceIdentifier() {
        return resourceIdentifier;
    }

    private ElementalType primaryType;

    public ElementalType getPrimaryType() {
        return primaryType;
    }

    public void setPrimaryType(ElementalType primaryType) {
        this.primaryType = primaryType;
    }

    // Battle rewards (cobblemonexpall): what defeating one gives.
    private int baseExperienceYield;
    private final Map<Stats, Integer> evYield = new EnumMap<>(Stats.class);

    public int getBaseExperienceYield() {
        return baseExperienceYield;
    }

    public void setBaseExperienceYield(int baseExperienceYield) {
        this.baseExperienceYield = baseExperienceYield;
    }

    public Map<Stats, Integer> getEvYield() {
        return evYield;
    }
}
