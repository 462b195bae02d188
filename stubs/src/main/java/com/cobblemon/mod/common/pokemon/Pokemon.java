// Stand-in for Cobblemon's Pokemon: only the members the mods call.
package com.cobblemon.mod.common.pokemon;

import java.util.UUID;

public class Pokemon {
    private UUID uuid = UUID.randomUUID();
    private Species species;

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public void setSpecies(Species species) {
        this.species = species;
    }

    private int level = 1;
    private boolean shiny;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }
}
