// Stand-in for Cobblemon's DialogueSpeaker: who says a page.
package com.cobblemon.mod.common.api.dialogue;

public class DialogueSpeaker {
    private final DialogueText name;

    public DialogueSpeaker(DialogueText name) {
        this.name = name;
    }

    public DialogueText getName() {
        return name;
    }
}
