// Stand-in for Cobblemon's auto-continue input: after its delay in seconds, any value moves to the next page.
package com.cobblemon.mod.common.api.dialogue.input;

import com.cobblemon.mod.common.api.dialogue.ActiveDialogue;

public class DialogueAutoContinueInput extends DialogueInput {
    private final float delay;

    public DialogueAutoContinueInput(float delay) {
        this.delay = delay;
    }

    public float getDelay() {
        return delay;
    }

    @Override
    public void handle(ActiveDialogue activeDialogue, String value) {
        activeDialogue.nextPage();
    }
}
