// Stand-in for Arc Quest's DialogueChoice: a choice's text, next node, conditions, actions and cooldown settings.
package org.arcadia.arc_quest.dialogue.api;

import java.util.List;

public record DialogueChoice(String id, DialogueText text, String nextNodeId, List<DialogueCondition> conditions,
                             List<DialogueAction> actions, boolean repeatable, long cooldownValue,
                             CooldownType cooldownType, int resetTimeTicks, int price, String requiredItem,
                             String requiredQuest, List<String> tags) {
}
