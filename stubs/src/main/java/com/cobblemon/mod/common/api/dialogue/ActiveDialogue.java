// Stand-in for Cobblemon's ActiveDialogue: a dialogue running for a player, its current page and the input it waits on.
package com.cobblemon.mod.common.api.dialogue;

import com.cobblemon.mod.common.api.dialogue.input.ActiveInput;
import com.cobblemon.mod.common.api.dialogue.input.DialogueInput;
import com.cobblemon.mod.common.api.dialogue.input.DialogueOptionSetInput;
import com.cobblemon.mod.common.api.dialogue.input.DialogueTextInput;
import com.cobblemon.mod.common.net.messages.client.dialogue.DialogueOpenedPacket;
import com.cobblemon.mod.common.net.messages.client.dialogue.dto.DialogueDTO;
import com.cobblemon.mod.common.net.messages.client.dialogue.dto.DialogueInputDTO;
import com.cobblemon.mod.common.net.messages.client.dialogue.dto.DialoguePageDTO;
import kotlin.Unit;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class ActiveDialogue {
    private final ServerPlayer playerEntity;
    private final Dialogue dialogueReference;
    private final UUID dialogueId = UUID.randomUUID();
    private final CompletableFuture<Unit> completion = new CompletableFuture<>();
    private Entity npc;
    private boolean initialized;
    private DialoguePage currentPage;
    private ActiveInput activeInput;

    public ActiveDialogue(ServerPlayer playerEntity, Dialogue dialogueReference) {
        this.playerEntity = playerEntity;
        this.dialogueReference = dialogueReference;
    }

    public ServerPlayer getPlayerEntity() {
        return playerEntity;
    }

    public Dialogue getDialogueReference() {
        return dialogueReference;
    }

    public UUID getDialogueId() {
        return dialogueId;
    }

    public CompletableFuture<Unit> getCompletion() {
        return completion;
    }

    public Entity getNpc() {
        return npc;
    }

    public void setNpc(Entity npc) {
        this.npc = npc;
    }

    public boolean getInitialized() {
        return initialized;
    }

    public DialoguePage getCurrentPage() {
        return currentPage;
    }

    public int getCurrentPageIndex() {
        return dialogueReference.getPages().indexOf(currentPage);
    }

    public ActiveInput getActiveInput() {
        return activeInput;
    }

    /** Opens the first page. */
    public void initialize() {
        List<DialoguePage> pages = dialogueReference.getPages();
        if (!pages.isEmpty()) setPage(pages.get(0));
        initialized = true;
    }

    /** Makes the page current with a fresh input, and shows it on the player's client. */
    public void setPage(DialoguePage page) {
        currentPage = page;
        activeInput = new ActiveInput(this, page.getInput());
        DialogueInput input = page.getInput();
        DialogueInputDTO.InputType type = input instanceof DialogueTextInput ? DialogueInputDTO.InputType.TEXT
                : input instanceof DialogueOptionSetInput ? DialogueInputDTO.InputType.OPTION
                : DialogueInputDTO.InputType.AUTO_CONTINUE;
        new DialogueOpenedPacket(new DialogueDTO(dialogueId, new DialoguePageDTO(page.getClientActions()),
                new DialogueInputDTO(activeInput.getInputId(), type))).sendToPlayer(playerEntity);
    }

    /** Moves to the page after the current one, or stops the dialogue after the last. */
    public void nextPage() {
        List<DialoguePage> pages = dialogueReference.getPages();
        int next = getCurrentPageIndex() + 1;
        if (next < pages.size()) setPage(pages.get(next));
        else DialogueManager.stopDialogue(playerEntity);
    }

    public void escape() {
        DialogueManager.stopDialogue(playerEntity);
    }
}
