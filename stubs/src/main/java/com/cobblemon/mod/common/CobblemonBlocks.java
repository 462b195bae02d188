// Stand-in for Cobblemon's CobblemonBlocks: only the blocks the mods name.
package com.cobblemon.mod.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class CobblemonBlocks {
    public static final Block SMALL_BUDDING_TUMBLESTONE = tumblestone();
    public static final Block MEDIUM_BUDDING_TUMBLESTONE = tumblestone();
    public static final Block LARGE_BUDDING_TUMBLESTONE = tumblestone();
    public static final Block TUMBLESTONE_CLUSTER = tumblestone();
    public static final Block SMALL_BUDDING_BLACK_TUMBLESTONE = tumblestone();
    public static final Block MEDIUM_BUDDING_BLACK_TUMBLESTONE = tumblestone();
    public static final Block LARGE_BUDDING_BLACK_TUMBLESTONE = tumblestone();
    public static final Block BLACK_TUMBLESTONE_CLUSTER = tumblestone();
    public static final Block SMALL_BUDDING_SKY_TUMBLESTONE = tumblestone();
    public static final Block MEDIUM_BUDDING_SKY_TUMBLESTONE = tumblestone();
    public static final Block LARGE_BUDDING_SKY_TUMBLESTONE = tumblestone();
    public static final Block SKY_TUMBLESTONE_CLUSTER = tumblestone();

    /** A tumblestone bud or cluster: it faces one way and stays only against a solid block behind it. */
    private static Block tumblestone() {
        return new DirectionalBlock() {
            @Override
            public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
                return level.getBlockState(pos.relative(state.getValue(FACING).getOpposite())).isSolid();
            }
        }.notSolid();
    }
}
