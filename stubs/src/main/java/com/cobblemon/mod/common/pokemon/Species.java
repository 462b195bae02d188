// Stand-in for Cobblemon's Species: only the members the mods call.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.resources.ResourceLocation;
import com.cobblemon.mod.common.api.types.ElementalType;

public class Species {
    private final ResourceLocation resourceIdentifier;

    public Species(ResourceLocation resourceIdentifier) {
        this.resourceIdentifier = resourceIdentifier;
    }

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
}
