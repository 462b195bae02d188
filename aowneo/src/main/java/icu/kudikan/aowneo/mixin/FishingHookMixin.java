/*
 * Injects at the head of two fishing hook checks and cancels each with a true result, so the
 * vanilla bodies never run.
 */
package icu.kudikan.aowneo.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.projectile.FishingHook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Makes every fishing spot count as open water.
@Mixin(FishingHook.class)
public class FishingHookMixin {
    @Inject(at = @At("HEAD"), method = "isOpenWaterFishing", cancellable = true)
    private void isOpenWaterFishing(CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(true);
    }

    /**
     * The position argument is ignored; this overrides the per-position check independently of the
     * one above.
     */
    @Inject(at = @At("HEAD"), method = "calculateOpenWater", cancellable = true)
    private void calculateOpenWater(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(true);
    }
}
