// Stand-in for Cobblemon's DialogueOpenedHandler: opens Cobblemon's dialogue screen for the page.
package com.cobblemon.mod.common.client.net.dialogue;

import com.cobblemon.mod.common.client.gui.dialogue.DialogueScreen;
import com.cobblemon.mod.common.net.messages.client.dialogue.DialogueOpenedPacket;
import net.minecraft.client.Minecraft;

public final class DialogueOpenedHandler {
    public static final DialogueOpenedHandler INSTANCE = new DialogueOpenedHandler();

    private DialogueOpenedHandler() {
    }

    public void handle(DialogueOpenedPacket packet, Minecraft client) {
        client.setScreen(new DialogueScreen(packet.getDialogueDTO()));
    }
}
