/*
 * Gives access to RaidCrystalBlock's own startOrJoinRaid through a Mixin invoker. SelectTeamPacket
 * casts the crystal's block to this interface and calls it, so the raid starts through the block's
 * own logic.
 */
package dev.calnerix.raidcinematic.mixin;

import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the block's raid-entry logic so we can invoke it from our packet handler. */
@Mixin(value = RaidCrystalBlock.class, remap = false)
public interface RaidCrystalBlockInvoker {

    /**
     * SelectTeamPacket passes a null stack and treats a true result as the raid having started.
     */
    @Invoker("startOrJoinRaid")
    boolean raidcinematic$invokeStartOrJoinRaid(Player player,
                                                BlockState state,
                                                RaidCrystalBlockEntity blockEntity,
                                                @Nullable ItemStack stack);
}
