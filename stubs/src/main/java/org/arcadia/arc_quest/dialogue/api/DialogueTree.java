// Stand-in for Arc Quest's DialogueTree: a dialogue's nodes by id and the node it starts at.
package org.arcadia.arc_quest.dialogue.api;

import java.util.Map;

public record DialogueTree(String dialogueId, DialogueText title, String startNodeId, Map<String, DialogueNode> nodes,
                           String questId) {
    public DialogueNode getNode(String id) {
        return id == null ? null : nodes.get(id);
    }
}
