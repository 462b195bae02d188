/*
 * Carries a crystal position from client to server and, after server-side checks, replies with the
 * raid's team-selection limits. handleServer refuses silently unless the player is near enough,
 * the block is an active raid crystal with a boss, the crystal has clears left and the player has
 * not already cleared it. Only then does it read the boss limits, put defaults in place of missing
 * ones, and send a TeamSelectInfoPacket back to the same player.
 */
package dev.calnerix.raidcinematic.network.packets;

import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;

import dev.calnerix.raidcinematic.network.RaidCinematicNetwork;
import dev.calnerix.raidcinematic.network.ServerPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * Client -> server: "I'm trying to start/join an active raid at this block position; open the
 * team-selection dialog for me." The server validates the block, then replies with
 * {@link TeamSelectInfoPacket}.
 */
public record OpenTeamSelectPacket(BlockPos pos) implements CustomPacketPayload, ServerPacket {

    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("cobblemon_raiddens_addon", "open_team_select");
    public static final CustomPacketPayload.Type<OpenTeamSelectPacket> PACKET_TYPE =
            new CustomPacketPayload.Type<>(ID);
    /**
     * ofMember pairs the instance write with the static read, and both handle only the block
     * position.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenTeamSelectPacket> CODEC =
            StreamCodec.ofMember(OpenTeamSelectPacket::write, buf -> read(buf));

    /** Maximum distance from the block centre at which a request is accepted. */
    static final double MAX_REACH = 16.0D;

    public void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
    }

    public static OpenTeamSelectPacket read(FriendlyByteBuf buf) {
        return new OpenTeamSelectPacket(buf.readBlockPos());
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return PACKET_TYPE;
    }

    /**
     * Compares squared distances from the block centre, which avoids a square root. 16 squared is
     * 256, so an offset of (10, 0, 10) gives 200 and is accepted, while (12, 0, 12) gives 288 and
     * is refused. SelectTeamPacket reuses this check.
     */
    static boolean withinReach(ServerPlayer player, BlockPos pos) {
        double distSq = player.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
        return distSq <= MAX_REACH * MAX_REACH;
    }

    @Override
    public void handleServer(ServerPlayer player) {
        // The checks run in this order and any failure ends the request with no reply, so the
        // client gets no dialog at all.
        if (!withinReach(player, pos)) return;

        ServerLevel level = (ServerLevel) player.level();

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof RaidCrystalBlockEntity crystal)) return;

        BlockState state = level.getBlockState(pos);
        if (!crystal.isActive(state)) return;

        RaidBoss boss = crystal.getRaidBoss();
        if (boss == null) return;

        if (crystal.isAtMaxClears()) return;
        if (RaidHelper.hasClearedRaid(crystal.getUuid(), player)) return;

        // Send the raid's limits so the client can build the team-selection dialog.
        int partySize = (boss.getRaidPartySize() == null) ? 6 : boss.getRaidPartySize();
        // Missing limits fall back to one player and one life, a missing shared-lives flag counts
        // as false, and party size falls back to 6 just above.
        int maxPlayers = (boss.getMaxPlayers() == null) ? 1 : boss.getMaxPlayers();
        int lives = (boss.getLives() == null) ? 1 : boss.getLives();
        boolean shareLives = Boolean.TRUE.equals(boss.getPlayersShareLives());
        int playerCount = crystal.getPlayerCount();

        RaidCinematicNetwork.sendToPlayer(player, new TeamSelectInfoPacket(
                pos, partySize, maxPlayers, lives, shareLives, playerCount));
    }
}
