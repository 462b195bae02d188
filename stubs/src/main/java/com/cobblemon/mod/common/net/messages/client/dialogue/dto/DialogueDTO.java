// Stand-in for Cobblemon's DialogueDTO: a running dialogue as the client gets it.
package com.cobblemon.mod.common.net.messages.client.dialogue.dto;

import java.util.UUID;

public class DialogueDTO {
    private final UUID dialogueId;
    private final DialoguePageDTO currentPageDTO;
    private final DialogueInputDTO dialogueInput;

    public DialogueDTO(UUID dialogueId, DialoguePageDTO currentPageDTO, DialogueInputDTO dialogueInput) {
        this.dialogueId = dialogueId;
        this.currentPageDTO = currentPageDTO;
        this.dialogueInput = dialogueInput;
    }

    public UUID getDialogueId() {
        return dialogueId;
    }

    public DialoguePageDTO getCurrentPageDTO() {
        return currentPageDTO;
    }

    public DialogueInputDTO getDialogueInput() {
        return dialogueInput;
    }
}
