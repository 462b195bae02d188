package com.garlania.cobblemonnpcarcquestcompat.bridge;

import com.garlania.cobblemonnpcarcquestcompat.network.CompatDialoguePacket;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Server-side network registration for the bridge's dialogue packet; the channel version must
 * match the client's registration or the payload is rejected.
 */
public final class ArcQuestServerNetworkCompat {
    private ArcQuestServerNetworkCompat() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // The namespace and version "1" have to agree with whatever the client registers for the
        // same payload.
        PayloadRegistrar registrar = event.registrar("cobblemonnpcarcquestcompat").versioned("1");
        // Registered on the server only so the client-bound payload is known; it is never handled here.
        registrar.playToClient(CompatDialoguePacket.TYPE, CompatDialoguePacket.STREAM_CODEC, (payload, context) -> {
        });
    }
}
