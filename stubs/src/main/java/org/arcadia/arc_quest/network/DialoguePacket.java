// Stand-in for Arc Quest's dialogue packet: a node for the client's dialogue screen, or its close.
package org.arcadia.arc_quest.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.arcadia.arc_quest.client.hud.dialogue.DialogueScreen;

import java.util.ArrayList;
import java.util.List;

public record DialoguePacket(String dialogueId, Component speaker, Component text, List<Component> choices,
                             boolean terminal, boolean autoNext, int delayMs, int entityId, boolean open,
                             boolean close) implements CustomPacketPayload {
    public static final Type<DialoguePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("arc_quest", "dialogue"));
    public static final StreamCodec<RegistryFriendlyByteBuf, DialoguePacket> STREAM_CODEC =
            StreamCodec.ofMember(DialoguePacket::encode, DialoguePacket::decode);

    static {
        // Arc Quest is no mod of the stand-in loader: its payload is registered when the packet class loads.
        new PayloadRegistrar("1").playToClient(TYPE, STREAM_CODEC, DialoguePacket::handle);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    private void encode(RegistryFriendlyByteBuf buffer) {
        buffer.writeUtf(dialogueId);
        ComponentSerialization.STREAM_CODEC.encode(buffer, speaker);
        ComponentSerialization.STREAM_CODEC.encode(buffer, text);
        buffer.writeVarInt(choices.size());
        for (Component choice : choices) ComponentSerialization.STREAM_CODEC.encode(buffer, choice);
        buffer.writeBoolean(terminal);
        buffer.writeBoolean(autoNext);
        buffer.writeInt(delayMs);
        buffer.writeInt(entityId);
        buffer.writeBoolean(open);
        buffer.writeBoolean(close);
    }

    private static DialoguePacket decode(RegistryFriendlyByteBuf buffer) {
        String dialogueId = buffer.readUtf();
        Component speaker = ComponentSerialization.STREAM_CODEC.decode(buffer);
        Component text = ComponentSerialization.STREAM_CODEC.decode(buffer);
        List<Component> choices = new ArrayList<>();
        for (int i = buffer.readVarInt(); i > 0; i--) choices.add(ComponentSerialization.STREAM_CODEC.decode(buffer));
        return new DialoguePacket(dialogueId, speaker, text, choices, buffer.readBoolean(), buffer.readBoolean(),
                buffer.readInt(), buffer.readInt(), buffer.readBoolean(), buffer.readBoolean());
    }

    /** On the client: opens, updates or closes Arc Quest's dialogue screen. */
    private static void handle(DialoguePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.getInstance();
            if (packet.close) {
                if (minecraft.screen instanceof DialogueScreen) minecraft.setScreen(null);
                return;
            }
            Component[] choices = packet.choices.toArray(new Component[0]);
            if (!packet.open && minecraft.screen instanceof DialogueScreen screen) {
                screen.updateNode(packet.speaker, packet.text, choices, packet.terminal, packet.autoNext, packet.delayMs,
                        null, null, null, null, null, null);
                screen.updateEntityId(packet.entityId);
            } else {
                minecraft.setScreen(new DialogueScreen(packet.dialogueId, packet.speaker, packet.text, choices,
                        packet.terminal, packet.autoNext, packet.delayMs, packet.entityId));
            }
        });
    }
}
