/*
 * Takes over Cobblemon's client handling of a dialogue-opened packet: the input and client actions
 * are recorded and run through CobblemonDialogueClientState, and Cobblemon's own handler is
 * cancelled, so its dialogue screen is never opened.
 */
package com.garlania.cobblemonnpcarcquestcompat.mixin;

import com.cobblemon.mod.common.client.net.dialogue.DialogueOpenedHandler;
import com.cobblemon.mod.common.net.messages.client.dialogue.DialogueOpenedPacket;
import com.garlania.cobblemonnpcarcquestcompat.client.CobblemonDialogueClientState;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DialogueOpenedHandler.class)
public abstract class CobblemonDialogueOpenedHandlerMixin {
    @Inject(method = "handle(Lcom/cobblemon/mod/common/net/messages/client/dialogue/DialogueOpenedPacket;Lnet/minecraft/client/Minecraft;)V",
            at = @At("HEAD"), cancellable = true)
    private void cobblemonNpcArcQuestCompat$open(DialogueOpenedPacket packet, Minecraft client, CallbackInfo ci) {
        // The ArcQuest screen opened by the compat packet reads the text input id captured here.
        CobblemonDialogueClientState.capture(packet);
        CobblemonDialogueClientState.runClientActions(packet);
        ci.cancel();
    }
}
