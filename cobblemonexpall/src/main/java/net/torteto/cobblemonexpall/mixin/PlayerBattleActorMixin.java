/*
 * Hooks Cobblemon's PlayerBattleActor.awardExperience at its end and passes the same actor,
 * Pokemon and amount to ExpAllBattleShareService.shareFromBattleAward.
 */
package net.torteto.cobblemonexpall.mixin;

import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import net.torteto.cobblemonexpall.service.ExpAllBattleShareService;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shares each award after Cobblemon has given it, so the recipient's own experience is already in.
 */
@Mixin(value = PlayerBattleActor.class, remap = false)
public abstract class PlayerBattleActorMixin {

    @Inject(method = "awardExperience", at = @At("TAIL"))
    private void cobblemonexpall$shareAward(BattlePokemon battlePokemon, int experience, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a PlayerBattleActor to
        // the compiler; at run time this is the target actor.
        ExpAllBattleShareService.shareFromBattleAward((PlayerBattleActor) (Object) this, battlePokemon, experience);
    }
}
