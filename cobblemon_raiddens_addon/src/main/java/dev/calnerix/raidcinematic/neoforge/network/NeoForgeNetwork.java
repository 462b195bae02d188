/*
 * Registers the three custom payloads with NeoForge and bridges them to the platform-neutral
 * packet interfaces. Server-bound packets go through handleServer and the client-bound one through
 * handleClient, and each defers the packet's own handler with enqueueWork. initServerSender and
 * initClientSender fill RaidCinematicNetwork's send hooks, which stay null until the matching
 * entrypoint calls them, so sends made before then are dropped.
 */
package dev.calnerix.raidcinematic.neoforge.network;

import dev.calnerix.raidcinematic.network.ClientPacket;
import dev.calnerix.raidcinematic.network.RaidCinematicNetwork;
import dev.calnerix.raidcinematic.network.ServerPacket;
import dev.calnerix.raidcinematic.network.packets.OpenTeamSelectPacket;
import dev.calnerix.raidcinematic.network.packets.SelectTeamPacket;
import dev.calnerix.raidcinematic.network.packets.TeamSelectInfoPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * NeoForge payload registration. All Raid Cinematic packets are optional so the mod
 * stays usable when interacting with servers / clients that don't have it.
 */
@EventBusSubscriber(modid = "cobblemon_raiddens_addon")
public final class NeoForgeNetwork {

    private NeoForgeNetwork() {}

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // The version string and optional() apply to every payload registered on this registrar,
        // so a peer without the mod is not refused over these payloads.
        PayloadRegistrar registrar = event.registrar("cobblemon_raiddens_addon")
                .versioned("1.0.0")
                .optional();

        // Both server-bound packets share one handler through the ServerPacket interface, which
        // each type implements.
        registrar.playToServer(
                OpenTeamSelectPacket.PACKET_TYPE,
                OpenTeamSelectPacket.CODEC,
                (packet, context) -> handleServer(packet, context)
        );

        registrar.playToServer(
                SelectTeamPacket.PACKET_TYPE,
                SelectTeamPacket.CODEC,
                (packet, context) -> handleServer(packet, context)
        );

        registrar.playToClient(
                TeamSelectInfoPacket.PACKET_TYPE,
                TeamSelectInfoPacket.CODEC,
                (packet, context) -> handleClient(packet, context)
        );
    }

    public static void initServerSender() {
        // The lambda forwards to NeoForge's direct send to a single player.
        RaidCinematicNetwork.SEND_TO_PLAYER = (player, packet) -> PacketDistributor.sendToPlayer(player, packet);
    }

    public static void initClientSender() {
        RaidCinematicNetwork.SEND_TO_SERVER = (packet) -> PacketDistributor.sendToServer(packet);
    }

    private static void handleServer(final ServerPacket packet, IPayloadContext context) {
        // The cast holds because handleServer is reached only from playToServer registrations,
        // where the context player is the server player who sent the packet.
        context.enqueueWork(() -> packet.handleServer((ServerPlayer) context.player()));
    }

    private static void handleClient(final ClientPacket packet, IPayloadContext context) {
        context.enqueueWork(packet::handleClient);
    }
}
