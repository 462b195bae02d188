// Stand-in for Minecraft's FishingHook: a bobber that works out from the blocks around it whether it fishes in open water.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FishingHook extends Entity {
    private boolean openWater = true;

    public FishingHook(Player owner) {
        super(owner.level());
    }

    /** One game tick: while the hook bobs in water, open water holds only as long as every check finds it. */
    public void tick() {
        BlockPos pos = blockPosition();
        if (level().getBlockState(pos).is(Blocks.WATER)) {
            openWater = openWater && calculateOpenWater(pos);
        }
    }

    public boolean isOpenWaterFishing() {
        return openWater;
    }

    /** Open water: a 5x5 area around the hook, water at the hook's level and below it, nothing but air above. */
    private boolean calculateOpenWater(BlockPos pos) {
        for (int dy = -1; dy <= 2; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockState state = level().getBlockState(pos.offset(dx, dy, dz));
                    // Minecraft also allows lily pads above the water. Here any block that is not
                    // air fails.
                    if (dy <= 0 ? !state.is(Blocks.WATER) : !state.isAir()) return false;
                }
            }
        }
        return true;
    }
}
