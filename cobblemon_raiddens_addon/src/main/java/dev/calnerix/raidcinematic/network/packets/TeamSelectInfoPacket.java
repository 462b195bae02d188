/*
 * Carries a raid's team-selection limits from server to client and opens TeamSelectScreen with
 * them. OpenTeamSelectPacket builds it after validating the crystal, and NeoForgeNetwork runs
 * handleClient as enqueued work when it arrives.
 */
package dev.calnerix.raidcinematic.network.packets;

import dev.calnerix.raidcinematic.client.screen.TeamSelectScreen;
import dev.calnerix.raidcinematic.network.ClientPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Server -> client: "open the team-selection dialog with these constraints."
 */
public record TeamSelectInfoPacket(BlockPos pos, int raidPartySize, int maxPlayers, int lives,
                                   boolean shareLives, int playerCount) implements CustomPacketPayload, ClientPacket {

    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("cobblemon_raiddens_addon", "team_select_info");
    public static final CustomPacketPayload.Type<TeamSelectInfoPacket> PACKET_TYPE =
            new CustomPacketPayload.Type<>(ID);
    public static final StreamCodec<FriendlyByteBuf, TeamSelectInfoPacket> CODEC =
            StreamCodec.ofMember(TeamSelectInfoPacket::write, buf -> read(buf));

    /**
     * The field order here must match read exactly: the position goes first and every int is
     * written as a VarInt.
     */
    public void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeVarInt(raidPartySize);
        buf.writeVarInt(maxPlayers);
        buf.writeVarInt(lives);
        buf.writeBoolean(shareLives);
        buf.writeVarInt(playerCount);
    }

    /**
     * Java evaluates the arguments left to right, so each read lands in the record component that
     * was written in the same position.
     */
    public static TeamSelectInfoPacket read(FriendlyByteBuf buf) {
        return new TeamSelectInfoPacket(
                buf.readBlockPos(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readBoolean(),
                buf.readVarInt()
        );
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return PACKET_TYPE;
    }

    @Override
    public void handleClient() {
        // The whole packet is passed, so the screen can read the crystal position and every limit
        // from it.
        TeamSelectScreen.open(this);
    }
}
