// Stand-in for Cobblemon's DialogueInput: what a page waits for and what a given value does.
package com.cobblemon.mod.common.api.dialogue.input;

import com.cobblemon.mod.common.api.dialogue.ActiveDialogue;

public abstract class DialogueInput {
    public abstract void handle(ActiveDialogue activeDialogue, String value);
}
