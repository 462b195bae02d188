// Stand-in for Minecraft's RegistryFriendlyByteBuf: a FriendlyByteBuf (no registry access is needed here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
