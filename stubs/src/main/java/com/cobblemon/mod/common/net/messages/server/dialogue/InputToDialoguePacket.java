// Stand-in for Cobblemon's InputToDialoguePacket: a value the client gives the dialogue input it waits on.
package com.cobblemon.mod.common.net.messages.server.dialogue;

import com.cobblemon.mod.common.api.dialogue.ActiveDialogue;
import com.cobblemon.mod.common.api.dialogue.DialogueManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import java.util.UUID;

public record InputToDialoguePacket(UUID inputId, String value) implements CustomPacketPayload {
    public static final Type<InputToDialoguePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("cobblemon", "input_to_dialogue"));
    public static final StreamCodec<RegistryFriendlyByteBuf, InputToDialoguePacket> STREAM_CODEC = StreamCodec.ofMember(
            (packet, buffer) -> buffer.writeUUID(packet.inputId).writeUtf(packet.value),
            buffer -> new InputToDialoguePacket(buffer.readUUID(), buffer.readUtf()));

    static {
        // Cobblemon is no mod of the stand-in loader: its payload is registered when the packet class loads.
        // The server handles it on its own thread, after the client's input handling; the value goes to the
        // player's dialogue if it still waits on that input.
        new PayloadRegistrar("1").playToServer(TYPE, STREAM_CODEC, (packet, context) -> ((ServerPlayer) context.player()).server.tell(() -> {
            ActiveDialogue dialogue = DialogueManager.getActiveDialogues().get(context.player().getUUID());
            if (dialogue != null && dialogue.getActiveInput().getInputId().equals(packet.inputId)) {
                dialogue.getActiveInput().handle(packet.value);
            }
        }));
    }

    public void sendToServer() {
        PacketDistributor.sendToServer(this);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
