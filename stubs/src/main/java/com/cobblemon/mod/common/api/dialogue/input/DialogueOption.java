// Stand-in for Cobblemon's DialogueOption: text, value, when it shows and can be picked, and what it does.
package com.cobblemon.mod.common.api.dialogue.input;

import com.cobblemon.mod.common.api.dialogue.ActiveDialogue;
import com.cobblemon.mod.common.api.dialogue.DialogueText;
import kotlin.jvm.functions.Function1;

import java.util.function.Consumer;

public class DialogueOption {
    private final DialogueText text;
    private final String value;
    private final Function1<ActiveDialogue, Boolean> isVisible;
    private final Function1<ActiveDialogue, Boolean> isSelectable;
    private final Consumer<ActiveDialogue> action;

    public DialogueOption(DialogueText text, String value, Function1<ActiveDialogue, Boolean> isVisible,
                          Function1<ActiveDialogue, Boolean> isSelectable, Consumer<ActiveDialogue> action) {
        this.text = text;
        this.value = value;
        this.isVisible = isVisible;
        this.isSelectable = isSelectable;
        this.action = action;
    }

    public DialogueText getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public Function1<ActiveDialogue, Boolean> isVisible() {
        return isVisible;
    }

    public Function1<ActiveDialogue, Boolean> isSelectable() {
        return isSelectable;
    }

    public Consumer<ActiveDialogue> getAction() {
        return action;
    }
}
