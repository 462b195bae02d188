// Stand-in for Cobblemon's Species: only the members the mods call.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.resources.ResourceLocation;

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
}
