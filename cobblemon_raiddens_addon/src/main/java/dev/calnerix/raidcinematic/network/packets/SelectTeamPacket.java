package dev.calnerix.raidcinematic.network.packets;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;

import dev.calnerix.raidcinematic.mixin.RaidCrystalBlockInvoker;
import dev.calnerix.raidcinematic.network.ServerPacket;
import dev.calnerix.raidcinematic.server.TeamSelectionStore;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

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
 * Client -> server: "I picked these Pokemon (these UUIDs, in this order) for the raid at this
 * block position." The server runs the actual raid-start logic through
 * {@link RaidCrystalBlockInvoker} and only stores the selection if the raid really started.
 */
public record SelectTeamPacket(BlockPos pos, List<UUID> chosen) implements CustomPacketPayload, ServerPacket {

    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("cobblemon_raiddens_addon", "select_team");
    public static final CustomPacketPayload.Type<SelectTeamPacket> PACKET_TYPE =
            new CustomPacketPayload.Type<>(ID);
    public static final StreamCodec<FriendlyByteBuf, SelectTeamPacket> CODEC =
            StreamCodec.ofMember(SelectTeamPacket::write, buf -> read(buf));

    /** Largest team size accepted from the client. */
    private static final int MAX_TEAM = 6;

    public void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeVarInt(chosen.size());
        for (UUID id : chosen) buf.writeUUID(id);
    }

    public static SelectTeamPacket read(FriendlyByteBuf buf) {
        BlockPos pos = buf.readBlockPos();
        int count = buf.readVarInt();
        // Rejects the packet before the list is allocated, so a huge count cannot force a large
        // allocation or a long loop.
        if (count < 0 || count > MAX_TEAM) {
            throw new DecoderException("Invalid raid team size: " + count);
        }
        List<UUID> chosen = new ArrayList<>(count);
        for (int i = 0; i < count; i++) chosen.add(buf.readUUID());
        return new SelectTeamPacket(pos, chosen);
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return PACKET_TYPE;
    }

    @Override
    public void handleServer(ServerPlayer player) {
        // The checks are repeated because this packet can arrive without a preceding
        // OpenTeamSelectPacket.
        if (!OpenTeamSelectPacket.withinReach(player, pos)) return;

        ServerLevel level = (ServerLevel) player.level();

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof RaidCrystalBlockEntity crystal)) return;

        BlockState state = level.getBlockState(pos);
        // This only succeeds when the mixin is applied to the block class.
        if (!(state.getBlock() instanceof RaidCrystalBlockInvoker invoker)) return;

        if (!crystal.isActive(state)) return;

        // Keep only chosen UUIDs that are in the player's actual party, without duplicates.
        Set<UUID> partyIds = new HashSet<>();
        for (Pokemon pokemon : PlayerExtensionsKt.party(player)) {
            partyIds.add(pokemon.getUuid());
        }
        List<UUID> valid = new ArrayList<>();
        for (UUID id : chosen) {
            // Keeps the client's order and the first occurrence of each UUID. The linear contains
            // check is cheap because at most 6 UUIDs are read.
            if (partyIds.contains(id) && !valid.contains(id)) {
                valid.add(id);
            }
        }

        // Re-run the original raid-start logic; we only supply the choice of team.
        boolean started = invoker.raidcinematic$invokeStartOrJoinRaid(player, state, crystal, null);

        // A failed start, or a choice with no valid UUIDs, clears any leftover selection so that a
        // later build cannot pick it up.
        if (started && !valid.isEmpty()) {
            // Picked up by the next RaidBuilder.build() for this player at this crystal.
            TeamSelectionStore.put(player.getUUID(), crystal.getUuid(), valid);
        } else {
            // Make sure nothing stays queued.
            TeamSelectionStore.remove(player.getUUID());
        }
    }
}
