/*
 * Carries one dialogue step (dialogue id, speaker, text, choice list, flags, delay and an entity
 * id) as a custom network payload, or a close signal through the close flag. The codec is built
 * from encode and decode, which must write and read the fields in exactly the same order and with
 * the same types, or every field after a mismatch is misread.
 */
package com.garlania.cobblemonnpcarcquestcompat.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CompatDialoguePacket(
        String dialogueId,
        Component speaker,
        Component text,
        Component[] choices,
        boolean terminal,
        boolean autoNext,
        int delayMs,
        int entityId,
        boolean close
) implements CustomPacketPayload {

    /**
     * Payload identifier that type() returns, so the packet can be matched to this codec.
     */
    public static final Type<CompatDialoguePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cobblemonnpcarcquestcompat", "arc_quest_dialogue")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, CompatDialoguePacket> STREAM_CODEC =
            StreamCodec.ofMember(CompatDialoguePacket::encode, CompatDialoguePacket::decode);

    /**
     * Builds an ordinary dialogue step with close set to false.
     */
    public CompatDialoguePacket(String dialogueId, Component speaker, Component text, Component[] choices, boolean terminal, boolean autoNext, int delayMs, int entityId) {
        this(dialogueId, speaker, text, choices, terminal, autoNext, delayMs, entityId, false);
    }

    public static CompatDialoguePacket closePacket() {
        // Close signal: empty id and texts, no choices, terminal true, entity id -1 and close
        // true.
        return new CompatDialoguePacket("", Component.empty(), Component.empty(), new Component[0], true, false, 0, -1, true);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    private void encode(RegistryFriendlyByteBuf buffer) {
        buffer.writeUtf(this.dialogueId);
        ComponentSerialization.STREAM_CODEC.encode(buffer, this.speaker);
        ComponentSerialization.STREAM_CODEC.encode(buffer, this.text);
        // The length prefix lets decode size the array up front; an empty array writes just 0.
        buffer.writeVarInt(this.choices.length);
        for (Component choice : this.choices) {
            ComponentSerialization.STREAM_CODEC.encode(buffer, choice);
        }
        buffer.writeBoolean(this.terminal);
        buffer.writeBoolean(this.autoNext);
        // Negative delays are clamped, so -50 is sent and read back as 0.
        buffer.writeVarInt(Math.max(0, this.delayMs));
        buffer.writeInt(this.entityId);
        buffer.writeBoolean(this.close);
    }

    private static CompatDialoguePacket decode(RegistryFriendlyByteBuf buffer) {
        String dialogueId = buffer.readUtf();
        Component speaker = ComponentSerialization.STREAM_CODEC.decode(buffer);
        Component text = ComponentSerialization.STREAM_CODEC.decode(buffer);
        int choiceSize = buffer.readVarInt();
        Component[] choices = new Component[choiceSize];
        for (int i = 0; i < choiceSize; i++) {
            choices[i] = ComponentSerialization.STREAM_CODEC.decode(buffer);
        }
        // Java evaluates the arguments left to right, so these reads follow the write order of
        // encode; reordering them would swap values.
        return new CompatDialoguePacket(
                dialogueId,
                speaker,
                text,
                choices,
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readVarInt(),
                buffer.readInt(),
                buffer.readBoolean()
        );
    }
}
