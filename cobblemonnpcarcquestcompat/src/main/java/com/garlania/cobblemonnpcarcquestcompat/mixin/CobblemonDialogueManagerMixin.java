/*
 * Tells CobblemonDialogueBridge when Cobblemon's DialogueManager starts or stops a dialogue,
 * hooking each call once for every dialogue passed in.
 */
package com.garlania.cobblemonnpcarcquestcompat.mixin;

import com.cobblemon.mod.common.api.dialogue.ActiveDialogue;
import com.cobblemon.mod.common.api.dialogue.DialogueManager;
import com.garlania.cobblemonnpcarcquestcompat.bridge.CobblemonDialogueBridge;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DialogueManager.class)
public abstract class CobblemonDialogueManagerMixin {
    /**
     * Injected at TAIL, so the bridge sees the dialogue only after startDialogue has finished with
     * it.
     */
    @Inject(method = "startDialogue(Lcom/cobblemon/mod/common/api/dialogue/ActiveDialogue;)V", at = @At("TAIL"))
    private static void cobblemonNpcArcQuestCompat$start(ActiveDialogue active, CallbackInfo ci) {
        CobblemonDialogueBridge.start(active);
    }

    /**
     * Injected at HEAD, so the bridge is told before the player's dialogue is stopped.
     */
    @Inject(method = "stopDialogue(Lnet/minecraft/server/level/ServerPlayer;)V", at = @At("HEAD"))
    private static void cobblemonNpcArcQuestCompat$stop(ServerPlayer player, CallbackInfo ci) {
        CobblemonDialogueBridge.stopped(player);
    }
}
