// Stand-in for Cobblemon's option input: the value picks a visible, selectable option, which then acts.
package com.cobblemon.mod.common.api.dialogue.input;

import com.cobblemon.mod.common.api.dialogue.ActiveDialogue;

import java.util.List;

public class DialogueOptionSetInput extends DialogueInput {
    private final List<DialogueOption> options;

    public DialogueOptionSetInput(List<DialogueOption> options) {
        this.options = options;
    }

    public List<DialogueOption> getOptions() {
        return options;
    }

    @Override
    public void handle(ActiveDialogue activeDialogue, String value) {
        for (DialogueOption option : options) {
            if (option.getValue().equals(value) && option.isVisible().invoke(activeDialogue)
                    && option.isSelectable().invoke(activeDialogue)) {
                option.getAction().accept(activeDialogue);
                return;
            }
        }
    }
}
