/*
 * Decides on the client whether using a raid crystal should open team selection, and if so sends
 * the crystal's position to the server. tryOpenTeamSelect chains the check and the send, and its
 * return value tells the caller whether the interaction was taken.
 */
package dev.calnerix.raidcinematic.client;

import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;

import dev.calnerix.raidcinematic.config.RaidCinematicConfig;
import dev.calnerix.raidcinematic.network.RaidCinematicNetwork;
import dev.calnerix.raidcinematic.network.packets.OpenTeamSelectPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class RaidClientInteraction {

    private RaidClientInteraction() {}

    public static boolean shouldIntercept(Level level, BlockPos pos, Player player) {
        if (!RaidCinematicConfig.get().teamSelectEnabled) {
            return false;
        }
        // Only an empty main hand is intercepted, so holding any item makes this return false.
        if (!player.getMainHandItem().isEmpty()) return false;
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof RaidCrystalBlockEntity crystal) {
            // A crystal with no boss assigned, or one that is inactive in its current block state,
            // is not intercepted.
            if (crystal.getRaidBossLocation() == null) return false;
            return crystal.isActive(level.getBlockState(pos));
        }
        return false;
    }

    public static void sendOpen(BlockPos pos) {
        RaidCinematicNetwork.sendToServer(new OpenTeamSelectPacket(pos));
    }

    public static boolean tryOpenTeamSelect(Level level, BlockPos pos, Player player) {
        if (!shouldIntercept(level, pos, player)) {
            return false;
        }
        sendOpen(pos);
        return true;
    }
}
