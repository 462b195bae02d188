// Stand-in for Cobblemon's Pokemon: only the members the mods call.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.experience.ExperienceSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import java.util.UUID;

/**
 * Unlike Cobblemon, addExperienceWithPlayer only adds to the experience count, so the level never
 * rises and no event fires; getDisplayName gives the species path, not a translated name.
 */
public class Pokemon {
    private UUID uuid = UUID.randomUUID();
    private Species species;

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public void setSpecies(Species species) {
        this.species = species;
    }

    private final IVs ivs = new IVs();

    public IVs getIvs() {
        return ivs;
    }

    // Battle rewards (cobblemonexpall): level, experience, health, held item, EVs.
    private int level = 1;
    private int experience;
    private int currentHealth = 20;
    private ItemStack heldItem = ItemStack.EMPTY;
    private final EVs evs = new EVs();
    private boolean shiny;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExperience() {
        return experience;
    }

    public void addExperienceWithPlayer(ServerPlayer player, ExperienceSource source, int experience) {
        this.experience += experience;
    }

    public void setCurrentHealth(int currentHealth) {
        this.currentHealth = currentHealth;
    }

    public boolean isFainted() {
        return currentHealth <= 0;
    }

    public ItemStack heldItem() {
        return heldItem;
    }

    /** Gives the Pokemon a stack to hold and hands back what it held. */
    public ItemStack swapHeldItem(ItemStack stack) {
        ItemStack old = heldItem;
        heldItem = stack;
        return old;
    }

    public EVs getEvs() {
        return evs;
    }

    public MutableComponent getDisplayName(boolean showTitle) {
        return Component.literal(species.getName());
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }
}
