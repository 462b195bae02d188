// Stand-in for Cobblemon's DialoguePageDTO: the current page as the client gets it (its client actions).
package com.cobblemon.mod.common.net.messages.client.dialogue.dto;

import java.util.List;

public class DialoguePageDTO {
    private final List<String> clientActions;

    public DialoguePageDTO(List<String> clientActions) {
        this.clientActions = clientActions;
    }

    public List<String> getClientActions() {
        return clientActions;
    }
}
