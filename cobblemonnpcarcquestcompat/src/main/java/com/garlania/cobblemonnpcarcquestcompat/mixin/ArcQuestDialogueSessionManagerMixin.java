/*
 * Routes ArcQuest's server-side dialogue traffic through CobblemonDialogueBridge for sessions the
 * bridge owns. On a dedicated server, node sends and close sends for owned sessions go through the
 * bridge, and the originals are cancelled. Auto-advance is cancelled whenever the bridge reports
 * handling it, on either side. The bridge is also told when an ArcQuest dialogue is ending, with
 * the session still readable, and when a player logs out.
 */
package com.garlania.cobblemonnpcarcquestcompat.mixin;

import com.garlania.cobblemonnpcarcquestcompat.bridge.CobblemonDialogueBridge;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLEnvironment;

import org.arcadia.arc_quest.dialogue.runtime.DialogueSession;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSessionManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DialogueSessionManager.class)
public abstract class ArcQuestDialogueSessionManagerMixin {
    /**
     * require = 0 lets loading go on if this three-argument overload is not found; in that case
     * node sends are not redirected.
     */
    @Inject(method = "sendNodeToClient(Lorg/arcadia/arc_quest/dialogue/runtime/DialogueSession;ZZ)V",
            at = @At("HEAD"), cancellable = true, require = 0)
    private void cobblemonNpcArcQuestCompat$sendNodeWithTranscript(DialogueSession session, boolean openMode,
                                                                   boolean includeTranscript, CallbackInfo ci) {
        cancelDedicatedNodeSend(session, openMode, ci);
    }

    /**
     * Integrated servers keep ArcQuest's own send; only a dedicated server with a bridge-owned
     * session has it cancelled.
     */
    private void cancelDedicatedNodeSend(DialogueSession session, boolean openMode, CallbackInfo ci) {
        if (FMLEnvironment.dist.isDedicatedServer()
                && CobblemonDialogueBridge.owns(session)) {
            CobblemonDialogueBridge.sendNodeToClient(session, openMode);
            ci.cancel();
        }
    }

    /**
     * Same rule as node sends: only on a dedicated server, and only when the player's session
     * belongs to the bridge.
     */
    @Inject(method = "sendClose", at = @At("HEAD"), cancellable = true)
    private void cobblemonNpcArcQuestCompat$sendClose(ServerPlayer player, CallbackInfo ci) {
        if (FMLEnvironment.dist.isDedicatedServer()
                && CobblemonDialogueBridge.ownsPlayerSession(player)) {
            CobblemonDialogueBridge.sendClose(player);
            ci.cancel();
        }
    }

    @Inject(method = "handleAutoAdvance", at = @At("HEAD"), cancellable = true)
    private void cobblemonNpcArcQuestCompat$auto(ServerPlayer player, CallbackInfo ci) {
        if (CobblemonDialogueBridge.handleAutoAdvance(player)) ci.cancel();
    }

    @Inject(method = "endDialogue", at = @At("HEAD"))
    private void cobblemonNpcArcQuestCompat$end(ServerPlayer player, CallbackInfo ci) {
        // Read at HEAD, before endDialogue runs, so the session is still there to pass to the
        // bridge.
        DialogueSession session = ((DialogueSessionManager) (Object) this).getSession(player);
        CobblemonDialogueBridge.arcSessionEnding(player, session);
    }

    @Inject(method = "onPlayerLogout", at = @At("HEAD"))
    private void cobblemonNpcArcQuestCompat$logout(ServerPlayer player, CallbackInfo ci) {
        CobblemonDialogueBridge.logout(player);
    }
}
