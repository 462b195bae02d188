/*
 * Changes the fishing outcome of the bobber for each rod item. It looks up a config bonus by the
 * rod's registry id and, when a config is loaded and enabled, shifts the Pokémon spawn chance, the
 * bite countdown, the lure tier given to spawn planning, and the luck and number of loot rolls for
 * item catches. The loot redirects have no rod argument of their own. The HEAD inject on retrieve
 * stores the rod stack in a field, the two redirects inside retrieve read it, and the RETURN
 * inject resets it to empty. Each hook leaves the original value untouched when there is no
 * config, the stack is empty or no bonus resolves.
 */
package com.ixvitor.cobblerods.mixin;

import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;
import com.ixvitor.cobblerods.CobbleRods;
import com.ixvitor.cobblerods.config.CobbleRodsConfig;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PokeRodFishingBobberEntity.class)
public class PokeRodFishingBobberEntityMixin {
    // Rod stack of the retrieve call in progress, read by the loot redirects below.
    @Unique
    private ItemStack cobblerods$retrieveUsedItem = ItemStack.EMPTY;

    /**
     * Runs after the original chance is computed and adds the rod's flat bonus to it.
     */
    @Inject(method = "getPokemonSpawnChance(Lnet/minecraft/world/item/ItemStack;)I", at = @At("RETURN"), cancellable = true)
    private void cobblerods$adjustPokemonSpawnChance(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        CobbleRodsConfig config = CobbleRods.getConfig();
        if (config == null || !config.enabled) {
            return;
        }
        if (stack == null || stack.isEmpty()) {
            return;
        }

        ResourceLocation rodItemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        CobbleRodsConfig.Bonus bonus = config.resolveBonus(rodItemId);
        if (bonus == null) {
            return;
        }

        int base = cir.getReturnValue();
        int adjusted = base + bonus.pokemonChanceBonus;
        // The result is kept within 0–100: a base of 85 with a bonus of 20 gives 105, which is
        // clamped to 100, and a negative bonus cannot push it below 0.
        adjusted = Mth.clamp(adjusted, 0, 100);
        cir.setReturnValue(adjusted);
    }

    @Inject(method = "retrieve(Lnet/minecraft/world/item/ItemStack;)I", at = @At("HEAD"))
    private void cobblerods$captureRetrieveStack(ItemStack usedItem, CallbackInfoReturnable<Integer> cir) {
        // Null is stored as EMPTY, so the redirects see an empty stack and skip their bonus.
        cobblerods$retrieveUsedItem = usedItem == null ? ItemStack.EMPTY : usedItem;
    }

    @Inject(method = "retrieve(Lnet/minecraft/world/item/ItemStack;)I", at = @At("RETURN"))
    private void cobblerods$clearRetrieveStack(ItemStack usedItem, CallbackInfoReturnable<Integer> cir) {
        // Cleared on return so the field does not keep the rod stack between retrieves.
        cobblerods$retrieveUsedItem = ItemStack.EMPTY;
    }

    /**
     * Replaces the builder's create call inside retrieve so luck can be added before the loot
     * params are built.
     */
    @Redirect(
            method = "retrieve(Lnet/minecraft/world/item/ItemStack;)I",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/storage/loot/LootParams$Builder;create(Lnet/minecraft/world/level/storage/loot/parameters/LootContextParamSet;)Lnet/minecraft/world/level/storage/loot/LootParams;"
            )
    )
    private LootParams cobblerods$applyLootLuck(LootParams.Builder builder, LootContextParamSet contextType) {
        CobbleRodsConfig config = CobbleRods.getConfig();
        if (config == null || !config.enabled) {
            return builder.create(contextType);
        }

        ItemStack stack = this.cobblerods$retrieveUsedItem;
        if (stack == null || stack.isEmpty()) {
            return builder.create(contextType);
        }

        ResourceLocation rodItemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        CobbleRodsConfig.Bonus bonus = config.resolveBonus(rodItemId);
        // A bonus of exactly 0.0 builds the params unchanged and does not set luck.
        if (bonus == null || bonus.itemLootLuckBonus == 0.0) {
            return builder.create(contextType);
        }

        // Luck is limited to ±10, so a configured 25.0 becomes 10.0f.
        float luck = (float) Mth.clamp(bonus.itemLootLuckBonus, -10.0, 10.0);
        return builder.withLuck(luck).create(contextType);
    }

    @Redirect(
            method = "retrieve(Lnet/minecraft/world/item/ItemStack;)I",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/storage/loot/LootTable;getRandomItems(Lnet/minecraft/world/level/storage/loot/LootParams;)Ljava/util/List;"
            )
    )
    private List<ItemStack> cobblerods$extraLootRolls(LootTable lootTable, LootParams params) {
        // The original roll always happens first. The extra rolls reuse the same params, so they
        // also carry any luck added by the redirect above.
        List<ItemStack> base = lootTable.getRandomItems(params);

        CobbleRodsConfig config = CobbleRods.getConfig();
        if (config == null || !config.enabled) {
            return base;
        }

        ItemStack stack = this.cobblerods$retrieveUsedItem;
        if (stack == null || stack.isEmpty()) {
            return base;
        }

        ResourceLocation rodItemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        CobbleRodsConfig.Bonus bonus = config.resolveBonus(rodItemId);
        if (bonus == null || bonus.itemLootRollsBonus <= 0) {
            return base;
        }

        // At most three extra rolls are made: a bonus of 5 gives 3 extra rolls, so four rolls in
        // total.
        int extraRolls = Mth.clamp(bonus.itemLootRollsBonus, 0, 3);
        if (extraRolls == 0) {
            return base;
        }

        // The results go into a new list, so the list from the first roll is not modified.
        ObjectArrayList<ItemStack> combined = new ObjectArrayList<>(base);
        for (int i = 0; i < extraRolls; i++) {
            combined.addAll(lootTable.getRandomItems(params));
        }
        return combined;
    }

    /**
     * Scales the countdown that the original method returns by the rod's multiplier.
     */
    @Inject(method = "alterBiteTimeAttempt(ILnet/minecraft/world/item/ItemStack;)I", at = @At("RETURN"), cancellable = true)
    private void cobblerods$adjustBiteTime(int waitCountdown, ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        CobbleRodsConfig config = CobbleRods.getConfig();
        if (config == null || !config.enabled) {
            return;
        }
        if (stack == null || stack.isEmpty()) {
            return;
        }

        ResourceLocation rodItemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        CobbleRodsConfig.Bonus bonus = config.resolveBonus(rodItemId);
        if (bonus == null) {
            return;
        }

        double mult = bonus.biteTimeMultiplier;
        // A multiplier of zero or below is treated as unset, and 1.0 would change nothing, so both
        // return early.
        if (mult <= 0.0 || mult == 1.0) {
            return;
        }
        mult = Mth.clamp(mult, 0.05, 5.0);

        int current = cir.getReturnValue();
        // The result is rounded and kept at least 1. A countdown of 200 with a multiplier of 0.5
        // gives 100, while a countdown of 1 with 0.05 rounds to 0 and is raised to 1.
        int adjusted = (int) Math.round(current * mult);
        if (adjusted < 1) {
            adjusted = 1;
        }
        cir.setReturnValue(adjusted);
    }

    /**
     * Index 3 is the int parameter: slot 0 holds this, 1 the player and 2 the rod stack.
     */
    @ModifyVariable(
            method = "planSpawn(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/world/item/ItemStack;I)V",
            at = @At("HEAD"),
            argsOnly = true,
            index = 3
    )
    private int cobblerods$adjustRarityTier(int stackedLureTier, ServerPlayer player, ItemStack rodItemStack) {
        CobbleRodsConfig config = CobbleRods.getConfig();
        if (config == null || !config.enabled) {
            return stackedLureTier;
        }
        if (rodItemStack == null || rodItemStack.isEmpty()) {
            return stackedLureTier;
        }

        ResourceLocation rodItemId = BuiltInRegistries.ITEM.getKey(rodItemStack.getItem());
        CobbleRodsConfig.Bonus bonus = config.resolveBonus(rodItemId);
        if (bonus == null) {
            return stackedLureTier;
        }

        // The sum is not clamped, so a negative rarityTierBonus lowers the tier that planSpawn
        // receives.
        return stackedLureTier + bonus.rarityTierBonus;
    }
}
