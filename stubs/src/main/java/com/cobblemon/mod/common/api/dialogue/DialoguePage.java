// Stand-in for Cobblemon's DialoguePage: a speaker id, lines, the input that moves on, and actions for the client.
package com.cobblemon.mod.common.api.dialogue;

import com.cobblemon.mod.common.api.dialogue.input.DialogueInput;

import java.util.List;

public class DialoguePage {
    private final String speaker;
    private final List<DialogueText> lines;
    private final DialogueInput input;
    private final List<String> clientActions;

    public DialoguePage(String speaker, List<DialogueText> lines, DialogueInput input, List<String> clientActions) {
        this.speaker = speaker;
        this.lines = lines;
        this.input = input;
        this.clientActions = clientActions;
    }

    public String getSpeaker() {
        return speaker;
    }

    public List<DialogueText> getLines() {
        return lines;
    }

    public DialogueInput getInput() {
        return input;
    }

    public List<String> getClientActions() {
        return clientActions;
    }
}
