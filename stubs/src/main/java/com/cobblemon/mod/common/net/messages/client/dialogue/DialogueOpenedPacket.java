// Stand-in for Cobblemon's DialogueOpenedPacket: tells the client a dialogue page is showing.
package com.cobblemon.mod.common.net.messages.client.dialogue;

import com.cobblemon.mod.common.client.net.dialogue.DialogueOpenedHandler;
import com.cobblemon.mod.common.net.messages.client.dialogue.dto.DialogueDTO;
import com.cobblemon.mod.common.net.messages.client.dialogue.dto.DialogueInputDTO;
import com.cobblemon.mod.common.net.messages.client.dialogue.dto.DialoguePageDTO;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import java.util.ArrayList;
import java.util.List;

public class DialogueOpenedPacket implements CustomPacketPayload {
    public static final Type<DialogueOpenedPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("cobblemon", "dialogue_opened"));
    public static final StreamCodec<RegistryFriendlyByteBuf, DialogueOpenedPacket> STREAM_CODEC =
            StreamCodec.ofMember(DialogueOpenedPacket::encode, DialogueOpenedPacket::decode);

    static {
        // Cobblemon is no mod of the stand-in loader: its payload is registered when the packet class loads.
        new PayloadRegistrar("1").playToClient(TYPE, STREAM_CODEC,
                (packet, context) -> context.enqueueWork(() -> DialogueOpenedHandler.INSTANCE.handle(packet, Minecraft.getInstance())));
    }

    private final DialogueDTO dialogueDTO;

    public DialogueOpenedPacket(DialogueDTO dialogueDTO) {
        this.dialogueDTO = dialogueDTO;
    }

    public DialogueDTO getDialogueDTO() {
        return dialogueDTO;
    }

    public void sendToPlayer(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, this);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Writes only the dialogue id, the page's client actions and the input's id and type, where
     * Cobblemon's packet carries the whole dialogue, such as the page's lines and speakers.
     */
    private void encode(RegistryFriendlyByteBuf buffer) {
        buffer.writeUUID(dialogueDTO.getDialogueId());
        List<String> actions = dialogueDTO.getCurrentPageDTO().getClientActions();
        buffer.writeVarInt(actions.size());
        actions.forEach(buffer::writeUtf);
        buffer.writeUUID(dialogueDTO.getDialogueInput().getInputId());
        buffer.writeVarInt(dialogueDTO.getDialogueInput().getInputType().ordinal());
    }

    private static DialogueOpenedPacket decode(RegistryFriendlyByteBuf buffer) {
        var dialogueId = buffer.readUUID();
        List<String> actions = new ArrayList<>();
        for (int i = buffer.readVarInt(); i > 0; i--) actions.add(buffer.readUtf());
        var input = new DialogueInputDTO(buffer.readUUID(), DialogueInputDTO.InputType.values()[buffer.readVarInt()]);
        return new DialogueOpenedPacket(new DialogueDTO(dialogueId, new DialoguePageDTO(actions), input));
    }
}
