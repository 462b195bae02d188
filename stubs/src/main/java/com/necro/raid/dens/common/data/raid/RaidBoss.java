// Stand-in for Cobblemon Raid Dens' RaidBoss: only the members the mods call.
package com.necro.raid.dens.common.data.raid;

import net.minecraft.resources.ResourceLocation;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;
import java.util.ArrayList;
import java.util.List;

public class RaidBoss {
    private ResourceLocation id;

    public ResourceLocation getId() {
        return id;
    }

    public void setId(ResourceLocation id) {
        this.id = id;
    }

    // Members for designerraid (003).
    private List<String> dens = new ArrayList<>();
    private Pokemon rewardPokemon;

    /** Den entries: a den id, or "#namespace:path" for a den pool tag. */
    public List<String> getDens() {
        return dens;
    }

    public void setDens(List<String> dens) {
        this.dens = dens;
    }

    /** The stand-in computes nothing from the dens, so it holds no cache to clear. */
    public void clearCaches() {
    }

    public Pokemon getRewardPokemon(ServerPlayer player) {
        return rewardPokemon;
    }

    public void setRewardPokemon(Pokemon rewardPokemon) {
        this.rewardPokemon = rewardPokemon;
    }
}
