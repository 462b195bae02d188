/*
 * Adds rod bonus lines to the tooltips of Cobblemon Pokerod items on the client. For each tooltip
 * event it checks that the stack is a non-empty Pokerod, reads the config shared through
 * CobbleRods, and resolves the bonus for the rod's registry id. A rod with no bonus gets nothing.
 * Without Shift held, the rod gets a single hint line. With Shift held, it gets a header plus one
 * line for each bonus field that differs from its neutral value.
 */
package com.ixvitor.cobblerods.client;

import com.cobblemon.mod.common.item.interactive.PokerodItem;
import com.ixvitor.cobblerods.CobbleRods;
import com.ixvitor.cobblerods.config.CobbleRodsConfig;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Client-only hooks.
 */
public final class CobbleRodsClient {

    private CobbleRodsClient() {
    }

    /**
     * Appends to the event's own tooltip list, so the new lines go after any already present. It
     * returns early, adding nothing, for a stack that is not a Pokerod.
     */
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        List<Component> lines = event.getToolTip();
        if (stack == null || stack.isEmpty()) {
            return;
        }
        if (!(stack.getItem() instanceof PokerodItem)) {
            return;
        }

        // The config is fetched on every event, and a null config is treated the same as a
        // disabled one.
        CobbleRodsConfig config = CobbleRods.getConfig();
        if (config == null || !config.enabled) {
            return;
        }

        ResourceLocation rodItemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        CobbleRodsConfig.Bonus bonus = config.resolveBonus(rodItemId);
        // A rod with no resolved bonus, or one that isZero reports as empty, gets no lines at all,
        // not even the Shift hint.
        if (bonus == null || bonus.isZero()) {
            return;
        }

        if (!Screen.hasShiftDown()) {
            lines.add(Component.translatable("tooltip.cobblerods.shift_for_bonuses")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return;
        }

        // Detailed breakdown
        lines.add(Component.translatable("tooltip.cobblerods.bonuses_header")
                .withStyle(ChatFormatting.GRAY));

        if (bonus.pokemonChanceBonus != 0) {
            lines.add(Component.translatable("tooltip.cobblerods.pokemon_chance", bonus.pokemonChanceBonus)
                    .withStyle(ChatFormatting.AQUA));
        }

        if (bonus.rarityTierBonus != 0) {
            lines.add(Component.translatable("tooltip.cobblerods.rarity_tier", bonus.rarityTierBonus)
                    .withStyle(ChatFormatting.BLUE));
        }

        if (bonus.baitSaveChance != 0.0) {
            // The fraction is shown as a whole percent: 0.25 becomes 25, and 0.125 (12.5) rounds
            // to 13.
            int pct = (int) Math.round(bonus.baitSaveChance * 100.0);
            lines.add(Component.translatable("tooltip.cobblerods.bait_save", pct)
                    .withStyle(ChatFormatting.GOLD));
        }

        // 1.0 is the neutral multiplier, so only a changed bite time is listed. Locale.ROOT keeps
        // '.' as the decimal separator, so 0.75 prints as 0.75x in every locale.
        if (bonus.biteTimeMultiplier != 1.0) {
            String mult = String.format(Locale.ROOT, "%.2fx", bonus.biteTimeMultiplier);
            lines.add(Component.translatable("tooltip.cobblerods.bite_time", mult)
                    .withStyle(ChatFormatting.GREEN));
        }

        if (bonus.itemLootLuckBonus != 0.0) {
            // The %+ flag always prints a sign, so 0.5 shows as +0.50 and -0.5 as -0.50.
            String luck = String.format(Locale.ROOT, "%+.2f", bonus.itemLootLuckBonus);
            lines.add(Component.translatable("tooltip.cobblerods.item_loot_luck", luck)
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
        }

        if (bonus.itemLootRollsBonus != 0) {
            lines.add(Component.translatable("tooltip.cobblerods.item_loot_rolls", bonus.itemLootRollsBonus)
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
        }
    }
}
