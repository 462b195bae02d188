// Stand-in for Minecraft's Block: a block type with its default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    public BlockState defaultBlockState() {
        return defaultState;
    }

    // World generation (tumblestonelegends): flags, state properties, solidity and survival.
    public static final int UPDATE_CLIENTS = 2;
    private boolean solid = true;

    /** Marks a block that fills no full cube (air, fluids, snow layers, buds): nothing rests against it. */
    public Block notSolid() {
        solid = false;
        return this;
    }

    public boolean isSolid() {
        return solid;
    }

    /** Whether this block's states carry the property; a plain block has none. */
    public boolean hasProperty(Property<?> property) {
        return false;
    }

    /** Whether the state may stay at pos; a plain block always may. */
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }
}
