// Stand-in for Cobblemon's ActiveInput: the input a running dialogue waits on now, with its own id.
package com.cobblemon.mod.common.api.dialogue.input;

import com.cobblemon.mod.common.api.dialogue.ActiveDialogue;

import java.util.UUID;

public class ActiveInput {
    private final ActiveDialogue activeDialogue;
    private final DialogueInput dialogueInput;
    private final UUID inputId = UUID.randomUUID();

    public ActiveInput(ActiveDialogue activeDialogue, DialogueInput dialogueInput) {
        this.activeDialogue = activeDialogue;
        this.dialogueInput = dialogueInput;
    }

    public DialogueInput getDialogueInput() {
        return dialogueInput;
    }

    public UUID getInputId() {
        return inputId;
    }

    public void handle(String value) {
        dialogueInput.handle(activeDialogue, value);
    }
}
