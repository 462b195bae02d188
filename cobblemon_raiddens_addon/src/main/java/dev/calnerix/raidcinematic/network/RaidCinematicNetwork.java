package dev.calnerix.raidcinematic.network;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Platform-neutral network sender. The platform entrypoints wire {@link #SEND_TO_SERVER}
 * and {@link #SEND_TO_PLAYER}; until then, sends are silently skipped.
 */
public final class RaidCinematicNetwork {

    private RaidCinematicNetwork() {}

    /**
     * These stay null until a platform entrypoint assigns them; sends are dropped until then.
     */
    public static Consumer<CustomPacketPayload> SEND_TO_SERVER;
    public static BiConsumer<ServerPlayer, CustomPacketPayload> SEND_TO_PLAYER;

    public static void sendToServer(CustomPacketPayload packet) {
        if (SEND_TO_SERVER != null) SEND_TO_SERVER.accept(packet);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload packet) {
        if (SEND_TO_PLAYER != null) SEND_TO_PLAYER.accept(player, packet);
    }
}
