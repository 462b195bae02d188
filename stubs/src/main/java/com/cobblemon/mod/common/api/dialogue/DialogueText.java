// Stand-in for Cobblemon's DialogueText: a line worked out for a running dialogue.
package com.cobblemon.mod.common.api.dialogue;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface DialogueText {
    Component invoke(ActiveDialogue activeDialogue);
}
