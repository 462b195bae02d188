// Stand-in for Cobblemon Raid Dens' RaidBoss: only the members the mods call.
package com.necro.raid.dens.common.data.raid;

import net.minecraft.resources.ResourceLocation;

public class RaidBoss {
    private ResourceLocation id;

    public ResourceLocation getId() {
        return id;
    }

    public void setId(ResourceLocation id) {
        this.id = id;
    }
}
