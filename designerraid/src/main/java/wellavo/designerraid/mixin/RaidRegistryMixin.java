/*
 * Hooks the end of the raid registry's registerAll so that, each time registration completes, the
 * boss dens are rewritten by type and a summary is logged.
 */
package wellavo.designerraid.mixin;

import com.necro.raid.dens.common.registry.RaidRegistry;

import wellavo.designerraid.Designerraid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RaidRegistry.class, remap = false)
public abstract class RaidRegistryMixin {

    @Inject(
            method = "registerAll",
            at = @At("TAIL"),
            remap = false
    )
    private static void designerraid$assignTypeBasedRaidDens(CallbackInfo ci) {
        Designerraid.reapplyRaidDens("RaidRegistry.registerAll");
    }
}
