// Stand-in for Cobblemon's DialogueManager: the running dialogue of each player.
package com.cobblemon.mod.common.api.dialogue;

import kotlin.Unit;
import net.minecraft.server.level.ServerPlayer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class DialogueManager {
    private static final Map<UUID, ActiveDialogue> activeDialogues = new ConcurrentHashMap<>();

    private DialogueManager() {
    }

    public static Map<UUID, ActiveDialogue> getActiveDialogues() {
        return activeDialogues;
    }

    public static void startDialogue(ActiveDialogue activeDialogue) {
        activeDialogues.put(activeDialogue.getPlayerEntity().getUUID(), activeDialogue);
        activeDialogue.initialize();
    }

    public static void stopDialogue(ServerPlayer player) {
        ActiveDialogue activeDialogue = activeDialogues.remove(player.getUUID());
        if (activeDialogue != null) activeDialogue.getCompletion().complete(Unit.INSTANCE);
    }
}
