// Stand-in for Cobblemon's PokeRodFishingBobberEntity: a Poké Rod's bobber, with plain bodies for the fishing steps the mods change.
package com.cobblemon.mod.common.entity.fishing;

import com.cobblemon.mod.common.item.interactive.PokerodItem;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

import java.util.List;

public class PokeRodFishingBobberEntity extends FishingHook {
    private final int pokemonChance;
    private final LootTable lootTable;
    private int plannedLureTier;

    /** {@code pokemonChance}: the server's chance (percent) that a bite is a Pokémon; {@code lootTable}: the item catches. */
    public PokeRodFishingBobberEntity(Player owner, int pokemonChance, LootTable lootTable) {
        super(owner);
        this.pokemonChance = pokemonChance;
        this.lootTable = lootTable;
    }

    public int getPokemonSpawnChance(ItemStack rod) {
        return pokemonChance;
    }

    /** The ticks until the next bite. */
    public int alterBiteTimeAttempt(int waitCountdown, ItemStack rod) {
        return waitCountdown;
    }

    /** Plans the Pokémon that bites, from the rarity tier the lures stack up to. */
    public void planSpawn(ServerPlayer player, ItemStack rodItemStack, int stackedLureTier) {
        plannedLureTier = stackedLureTier;
    }

    public int getPlannedLureTier() {
        return plannedLureTier;
    }

    /** Reels in an item catch: rolls the loot table, drops the items at the bobber and uses up a bait. */
    public int retrieve(ItemStack usedItem) {
        LootParams params = new LootParams.Builder((ServerLevel) level()).create(LootContextParamSets.FISHING);
        List<ItemStack> items = lootTable.getRandomItems(params);
        for (ItemStack item : items) level().addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), item));
        PokerodItem.Companion.consumeBait(usedItem);
        return items.isEmpty() ? 0 : 1;
    }
}
