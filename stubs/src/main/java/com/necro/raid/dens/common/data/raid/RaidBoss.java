// Stand-in for Cobblemon Raid Dens' RaidBoss: only the members the mods call.
package com.necro.raid.dens.common.data.raid;

import net.minecraft.resources.ResourceLocation;

import java.util.Set;

public class RaidBoss {
    private ResourceLocation id;

    public ResourceLocation getId() {
        return id;
    }

    public void setId(ResourceLocation id) {
        this.id = id;
    }

    // Used by 002_dev: the raid's rules and the boss's display species.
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
