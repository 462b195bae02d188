// Stand-in for Cobblemon Raid Dens' RaidBoss: only the members the mods call.
package com.necro.raid.dens.common.data.raid;

import net.minecraft.resources.ResourceLocation;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;
import java.util.ArrayList;
import java.util.List;

import java.util.Set;

public class RaidBoss {
    private ResourceLocation id;

    public ResourceLocation getId() {
        return id;
    }

    public void setId(ResourceLocation id) {
        this.id = id;
    }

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

    private Integer raidPartySize;
    private Integer maxPlayers;
    private Integer lives;
    private Boolean playersShareLives;
    private ResourceLocation displaySpeciesIdentifier;
    private Set<String> displayAspects = Set.of();

    public Integer getRaidPartySize() {
        return raidPartySize;
    }

    public Integer getMaxPlayers() {
        return maxPlayers;
    }

    public Integer getLives() {
        return lives;
    }

    public Boolean getPlayersShareLives() {
        return playersShareLives;
    }

    public void setRules(Integer raidPartySize, Integer maxPlayers, Integer lives, Boolean playersShareLives) {
        this.raidPartySize = raidPartySize;
        this.maxPlayers = maxPlayers;
        this.lives = lives;
        this.playersShareLives = playersShareLives;
    }

    public ResourceLocation getDisplaySpeciesIdentifier() {
        return displaySpeciesIdentifier;
    }

    public Set<String> getDisplayAspects() {
        return displayAspects;
    }

    public void setDisplay(ResourceLocation speciesIdentifier, Set<String> aspects) {
        this.displaySpeciesIdentifier = speciesIdentifier;
        this.displayAspects = aspects;
    }
}
