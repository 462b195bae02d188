/*
 * Lets a rod keep its bait by chance. Before the companion's consumeBait runs, this hook resolves
 * the rod's bonus and cancels the call with probability baitSaveChance, so the bait is not
 * consumed that time.
 */
package com.ixvitor.cobblerods.mixin;

import com.cobblemon.mod.common.item.interactive.PokerodItem;
import com.ixvitor.cobblerods.CobbleRods;
import com.ixvitor.cobblerods.config.CobbleRodsConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PokerodItem.Companion.class)
public class PokerodItemMixin {
    @Inject(method = "consumeBait(Lnet/minecraft/world/item/ItemStack;)V", at = @At("HEAD"), cancellable = true)
    private static void cobblerods$maybeSkipConsumeBait(ItemStack stack, CallbackInfo ci) {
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

        double chance = bonus.baitSaveChance;
        // A chance of zero or below never saves bait.
        if (chance <= 0.0) {
            return;
        }
        // A value above 1 is clamped, so 1.5 acts as 1.0 and always saves the bait.
        chance = Mth.clamp(chance, 0.0, 1.0);

        // Math.random returns values in [0, 1), so a chance of 0.25 cancels about one call in
        // four.
        if (Math.random() < chance) {
            ci.cancel();
        }
    }
}
