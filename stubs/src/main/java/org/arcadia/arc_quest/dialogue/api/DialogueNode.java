// Stand-in for Arc Quest's DialogueNode: one step of a dialogue, with choices or a timed move to the next node.
package org.arcadia.arc_quest.dialogue.api;

import java.util.List;

public record DialogueNode(String id, DialogueText speaker, DialogueText text, List<DialogueChoice> choices,
                           String autoNextId, int delayMs) {
    public static Builder builder(String id) {
        return new Builder(id);
    }

    public boolean hasChoices() {
        return !choices.isEmpty();
    }

    public boolean isTerminal() {
        return choices.isEmpty() && autoNextId == null;
    }

    public static class Builder {
        private final String id;
        private DialogueText speaker = DialogueText.literal("");
        private DialogueText text = DialogueText.literal("");
        private List<DialogueChoice> choices = List.of();
        private String autoNextId;
        private int delayMs;

        private Builder(String id) {
            this.id = id;
        }

        public Builder speaker(String speaker) {
            return speaker(DialogueText.literal(speaker));
        }

        public Builder speaker(DialogueText speaker) {
            this.speaker = speaker;
            return this;
        }

        public Builder text(String text) {
            return text(DialogueText.literal(text));
        }

        public Builder text(DialogueText text) {
            this.text = text;
            return this;
        }

        public Builder choices(List<DialogueChoice> choices) {
            this.choices = List.copyOf(choices);
            return this;
        }

        public Builder autoNext(String nodeId) {
            this.autoNextId = nodeId;
            return this;
        }

        public Builder delay(int delayMs) {
            this.delayMs = delayMs;
            return this;
        }

        public DialogueNode build() {
            return new DialogueNode(id, speaker, text, choices, autoNextId, delayMs);
        }
    }
}
