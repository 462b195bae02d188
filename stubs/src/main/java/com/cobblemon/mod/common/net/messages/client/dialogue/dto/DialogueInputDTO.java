// Stand-in for Cobblemon's DialogueInputDTO: the kind and id of the input a page waits on.
package com.cobblemon.mod.common.net.messages.client.dialogue.dto;

import java.util.UUID;

public class DialogueInputDTO {
    public enum InputType { TEXT, OPTION, AUTO_CONTINUE }

    private final UUID inputId;
    private final InputType inputType;

    public DialogueInputDTO(UUID inputId, InputType inputType) {
        this.inputId = inputId;
        this.inputType = inputType;
    }

    public UUID getInputId() {
        return inputId;
    }

    public InputType getInputType() {
        return inputType;
    }
}
