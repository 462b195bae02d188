// Stand-in for NeoForge's PacketDistributor: a loopback that encodes, decodes and hands the payload to the other side.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import standin.StandInLoader;

import java.util.Map;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, StandInLoader.player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_CLIENT, payload, player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Map<?, PayloadRegistrar.Registration> side, CustomPacketPayload payload, Player player) {
        PayloadRegistrar.Registration registration = side.get(payload.type().id());
        if (registration == null) throw new UnsupportedOperationException("No registered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        StreamCodec codec = registration.codec();
        codec.encode(buf, payload);
        // The handler runs at once, on the calling thread, with the decoded copy; in NeoForge it
        // runs later, on the receiving side.
        Object decoded = codec.decode(buf);
        ((IPayloadHandler) registration.handler()).handle(decoded, (IPayloadContext) () -> player);
    }
}
