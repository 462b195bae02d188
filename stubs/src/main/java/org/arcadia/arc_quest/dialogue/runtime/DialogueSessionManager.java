// Stand-in for Arc Quest's DialogueSessionManager: starts, advances and ends each player's dialogue session.
package org.arcadia.arc_quest.dialogue.runtime;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;
import org.arcadia.arc_quest.dialogue.api.DialogueAction;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueContext;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;
import org.arcadia.arc_quest.network.DialoguePacket;
import org.arcadia.arc_quest.npc.spec.NpcInteractionPolicy;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DialogueSessionManager {
    public static final DialogueSessionManager INSTANCE = new DialogueSessionManager();
    private final Map<UUID, DialogueSession> sessions = new ConcurrentHashMap<>();

    public DialogueSession getSession(ServerPlayer player) {
        return sessions.get(player.getUUID());
    }

    /** A player has one session at a time: starting one ends the one before. */
    private DialogueSession startDialogue(ServerPlayer player, Entity npcEntity, DialogueTree tree, DialogueContext context,
                                          NpcInteractionPolicy policy) {
        if (getSession(player) != null) endDialogue(player);
        DialogueSession session = new DialogueSession(player, npcEntity, tree);
        if (session.getCurrentNode() == null) return null;
        sessions.put(player.getUUID(), session);
        sendNodeToClient(session, true, true);
        return session;
    }

    /** The player picked one of the visible choices: its node becomes current, then its actions run. */
    public void handleChoice(ServerPlayer player, int choiceIndex) {
        DialogueSession session = getSession(player);
        if (session == null) return;
        List<DialogueChoice> visible = session.getVisibleChoices();
        if (choiceIndex < 0 || choiceIndex >= visible.size()) return;
        DialogueChoice choice = visible.get(choiceIndex);
        session.setCurrentNode(session.getTree().getNode(choice.nextNodeId()));
        for (DialogueAction action : choice.actions()) action.execute(player, session.getNpc());
        advanced(player, session);
    }

    /** The client's timer ran out on a node without choices: it moves on to its next node. */
    public void handleAutoAdvance(ServerPlayer player) {
        DialogueSession session = getSession(player);
        if (session == null || session.getCurrentNode().hasChoices() || session.getCurrentNode().autoNextId() == null) return;
        session.setCurrentNode(session.getTree().getNode(session.getCurrentNode().autoNextId()));
        advanced(player, session);
    }

    private void advanced(ServerPlayer player, DialogueSession session) {
        if (session.isEnded() || getSession(player) != session) return;
        if (session.getCurrentNode() == null || session.getCurrentNode().isTerminal()) endDialogue(player);
        else sendNodeToClient(session, false, true);
    }

    public void endDialogue(ServerPlayer player) {
        DialogueSession session = sessions.remove(player.getUUID());
        if (session == null) return;
        session.end();
        sendClose(player);
    }

    public void onPlayerLogout(ServerPlayer player) {
        DialogueSession session = sessions.remove(player.getUUID());
        if (session != null) session.end();
    }

    private void sendNodeToClient(DialogueSession session, boolean openMode, boolean includeTranscript) {
        DialogueNode node = session.getCurrentNode();
        List<Component> choices = session.getVisibleChoices().stream().map(c -> session.processDialogueText(c.text())).toList();
        PacketDistributor.sendToPlayer(session.getPlayer(), new DialoguePacket(session.getTree().dialogueId(),
                session.processDialogueText(node.speaker()), session.processDialogueText(node.text()), choices,
                node.isTerminal(), !node.hasChoices() && node.autoNextId() != null, node.delayMs(),
                session.getEntityId(), openMode, false));
    }

    private void sendClose(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new DialoguePacket("", Component.empty(), Component.empty(), List.of(),
                true, false, 0, -1, false, true));
    }
}
