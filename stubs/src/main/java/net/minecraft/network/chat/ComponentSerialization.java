// Stand-in for Minecraft's ComponentSerialization: a component's literal or translatable contents and its siblings, in bytes.
package net.minecraft.network.chat;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.codec.StreamCodec;

public class ComponentSerialization {
    /**
     * A wire format of its own, not the game's NBT-based one: styles are not sent, and
     * translatable arguments come back as strings.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Component decode(RegistryFriendlyByteBuf buffer) {
            MutableComponent component;
            if (buffer.readBoolean()) {
                String key = buffer.readUtf();
                Object[] args = new Object[buffer.readVarInt()];
                for (int i = 0; i < args.length; i++) args[i] = buffer.readUtf();
                component = Component.translatable(key, args);
            } else {
                component = Component.literal(buffer.readUtf());
            }
            for (int i = buffer.readVarInt(); i > 0; i--) component.append(decode(buffer));
            return component;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, Component value) {
            if (value.getContents() instanceof TranslatableContents translatable) {
                buffer.writeBoolean(true);
                buffer.writeUtf(translatable.getKey());
                buffer.writeVarInt(translatable.getArgs().length);
                for (Object arg : translatable.getArgs()) buffer.writeUtf(arg instanceof Component c ? c.getString() : String.valueOf(arg));
            } else {
                buffer.writeBoolean(false);
                buffer.writeUtf(value.getContents().text());
            }
            buffer.writeVarInt(value.getSiblings().size());
            for (Component sibling : value.getSiblings()) encode(buffer, sibling);
        }
    };
}
