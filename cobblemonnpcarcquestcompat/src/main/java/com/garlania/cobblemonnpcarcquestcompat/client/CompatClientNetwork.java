/*
 * Receives the compat dialogue packet on the client and drives an ArcQuest DialogueScreen with it.
 * register binds handle to the packet type under channel version 1; handle moves the work to the
 * client thread. There, a close packet drops the tracked screen and the Cobblemon client state,
 * and any other packet either updates the tracked screen in place or opens a new one. activeScreen
 * and activeDialogueId are read and written only inside that enqueued work, and together they
 * decide whether a packet continues the current dialogue.
 */
package com.garlania.cobblemonnpcarcquestcompat.client;

import com.garlania.cobblemonnpcarcquestcompat.network.CompatDialoguePacket;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.arcadia.arc_quest.client.hud.dialogue.DialogueScreen;

public final class CompatClientNetwork {
    private static DialogueScreen activeScreen;
    private static String activeDialogueId;

    private CompatClientNetwork() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("cobblemonnpcarcquestcompat").versioned("1");
        registrar.playToClient(
                CompatDialoguePacket.TYPE,
                CompatDialoguePacket.STREAM_CODEC,
                CompatClientNetwork::handle
        );
    }

    private static void handle(CompatDialoguePacket packet, IPayloadContext context) {
        // Screen changes must happen on the client thread, not on the network thread that calls
        // handle.
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.getInstance();
            if (packet.close()) {
                DialogueScreen closingScreen = activeScreen;
                activeScreen = null;
                activeDialogueId = null;
                CobblemonDialogueClientState.clear();
                // If the player has already moved to another screen, that screen is left open.
                if (minecraft.screen == closingScreen) {
                    minecraft.setScreen(null);
                }
                return;
            }

            // Missing choices become an empty array, so the screen never receives null.
            Component[] choices = packet.choices() == null ? new Component[0] : packet.choices();
            // Reuse needs the tracked screen to still be displayed and the dialogue id to match; a
            // new dialogue id, or a screen the player has already closed, opens a fresh screen
            // instead.
            if (minecraft.screen == activeScreen && activeScreen != null
                    && Objects.equals(activeDialogueId, packet.dialogueId())) {
                // The six per-choice timing and cooldown arrays are passed as null.
                activeScreen.updateNode(
                        packet.speaker(),
                        packet.text(),
                        choices,
                        packet.terminal(),
                        packet.autoNext(),
                        packet.delayMs(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                );
                activeScreen.updateEntityId(packet.entityId());
            } else {
                // The new screen replaces whatever was tracked before; its init then runs the
                // mixin's text-box setup.
                DialogueScreen screen = new DialogueScreen(
                        packet.dialogueId(), packet.speaker(), packet.text(), choices,
                        packet.terminal(), packet.autoNext(), packet.delayMs(), packet.entityId()
                );
                activeScreen = screen;
                activeDialogueId = packet.dialogueId();
                minecraft.setScreen(screen);
            }
        });
    }
}
