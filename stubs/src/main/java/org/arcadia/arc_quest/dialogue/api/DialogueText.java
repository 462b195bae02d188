// Stand-in for Arc Quest's DialogueText: text worked out for a session when it is shown.
package org.arcadia.arc_quest.dialogue.api;

import net.minecraft.network.chat.Component;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSession;

import java.util.function.Function;

@FunctionalInterface
public interface DialogueText {
    Component resolve(DialogueSession session);

    static DialogueText literal(String text) {
        return session -> Component.literal(text);
    }

    static DialogueText of(Function<DialogueSession, Component> text) {
        return text::apply;
    }
}
