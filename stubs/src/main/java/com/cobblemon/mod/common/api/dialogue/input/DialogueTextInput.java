// Stand-in for Cobblemon's text input: the typed value is handed to the page's action.
package com.cobblemon.mod.common.api.dialogue.input;

import com.cobblemon.mod.common.api.dialogue.ActiveDialogue;

import java.util.function.BiConsumer;

public class DialogueTextInput extends DialogueInput {
    private final BiConsumer<ActiveDialogue, String> action;

    public DialogueTextInput(BiConsumer<ActiveDialogue, String> action) {
        this.action = action;
    }

    @Override
    public void handle(ActiveDialogue activeDialogue, String value) {
        action.accept(activeDialogue, value);
    }
}
