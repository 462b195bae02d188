// Stand-in for Arc Quest's DialogueSession: one player's run through a dialogue tree.
package org.arcadia.arc_quest.dialogue.runtime;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueText;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

import java.util.List;

public class DialogueSession {
    private final ServerPlayer player;
    private final Entity npc;
    private final DialogueTree tree;
    private DialogueNode currentNode;
    private boolean ended;

    DialogueSession(ServerPlayer player, Entity npc, DialogueTree tree) {
        this.player = player;
        this.npc = npc;
        this.tree = tree;
        this.currentNode = tree.getNode(tree.startNodeId());
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public Entity getNpc() {
        return npc;
    }

    public DialogueTree getTree() {
        return tree;
    }

    public DialogueNode getCurrentNode() {
        return currentNode;
    }

    void setCurrentNode(DialogueNode node) {
        this.currentNode = node;
    }

    public boolean isEnded() {
        return ended;
    }

    void end() {
        ended = true;
    }

    public int getEntityId() {
        return npc == null ? -1 : npc.getId();
    }

    public Component processDialogueText(DialogueText text) {
        return text == null ? Component.empty() : text.resolve(this);
    }

    /** The current node's choices whose conditions all hold for this player. */
    public List<DialogueChoice> getVisibleChoices() {
        if (currentNode == null) return List.of();
        return currentNode.choices().stream()
                .filter(choice -> choice.conditions().stream().allMatch(c -> c.test(player, npc)))
                .toList();
    }
}
