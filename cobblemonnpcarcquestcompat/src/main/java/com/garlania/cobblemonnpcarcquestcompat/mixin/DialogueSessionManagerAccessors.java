/*
 * Exposes DialogueSessionManager's startDialogue and sendClose as invokers, so a session can be
 * opened for a player, NPC entity, tree, context and policy, and a close can be sent, from outside
 * the manager.
 */
package com.garlania.cobblemonnpcarcquestcompat.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.arcadia.arc_quest.dialogue.api.DialogueContext;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSession;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSessionManager;
import org.arcadia.arc_quest.npc.spec.NpcInteractionPolicy;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(DialogueSessionManager.class)
public interface DialogueSessionManagerAccessors {
    @Invoker("startDialogue")
    DialogueSession invokeStartDialogue(ServerPlayer player,
                                         Entity npcEntity,
                                         DialogueTree tree,
                                         DialogueContext context,
                                         NpcInteractionPolicy policy);

    @Invoker("sendClose")
    void invokeSendClose(ServerPlayer player);
}
