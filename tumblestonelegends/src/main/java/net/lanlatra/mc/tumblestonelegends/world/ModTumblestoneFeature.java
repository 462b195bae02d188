/*
 * Places at most one tumblestone block per call: it picks a block by weight from the config, then
 * attaches it to a support block that passes the config's rule test. It first tries to stand the
 * block on the block below, then tries one random direction, and gives up without retrying. It
 * returns true only when a block was written.
 */
package net.lanlatra.mc.tumblestonelegends.world;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

public class ModTumblestoneFeature extends Feature<ModTumblestoneFeatureConfig> {

    public ModTumblestoneFeature(Codec<ModTumblestoneFeatureConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<ModTumblestoneFeatureConfig> context) {
        var config = context.config();
        var structureWorldAccess = context.level();
        var blockPos = context.origin();
        var target = config.target;

        // ModPlacedFeatures sets no horizontal spread modifier, so this 0 to 15 offset on x and z
        // is what scatters the attempts around the origin.
        blockPos = blockPos.offset(new Vec3i(context.random().nextInt(16), 0, context.random().nextInt(16)));

        // pick one of the configured blocks by weight
        float w = 0;
        for (int i = 0; i < config.toPlace.size(); i++)
            w += config.toPlace.get(i).weight;
        var rW = context.random().nextFloat() * w;

        // Walks the running total until it reaches the roll. An empty list leaves the index at 0,
        // which the get below cannot serve, so toPlace must hold at least one entry.
        int blockStateIndex = 0;
        float aW = 0;
        for (blockStateIndex = 0; blockStateIndex < config.toPlace.size(); blockStateIndex++) {
            aW += config.toPlace.get(blockStateIndex).weight;
            if (rW <= aW) break;
        }

        var blockState = config.toPlace.get(blockStateIndex).toPlace.getState(context.random(), blockPos);
        // Returns false when the spot is not empty, unless the chosen block is snow.
        if (!structureWorldAccess.isEmptyBlock(blockPos) && blockState.getBlock() != Blocks.SNOW) return false;

        // Support from below takes priority: the block is turned to face up and is kept only if it
        // can survive there.
        if (target.test(structureWorldAccess.getBlockState(blockPos.below()), context.random())) {
            blockState = blockState.trySetValue(DirectionalBlock.FACING, Direction.UP);
            if (blockState.canSurvive(structureWorldAccess, blockPos)) {
                // UPDATE_CLIENTS sends the change to clients without triggering neighbour block
                // updates.
                structureWorldAccess.setBlock(blockPos, blockState, Block.UPDATE_CLIENTS);
                return true;
            } else return false;
        }

        // Any of the six directions can be chosen. The block faces that way, and its support sits
        // on the opposite side.
        Direction direction = Direction.getRandom(context.random());
        if (!target.test(structureWorldAccess.getBlockState(blockPos.relative(direction.getOpposite())), context.random()))
            return false;

        blockState = blockState.trySetValue(DirectionalBlock.FACING, direction);
        if (blockState.canSurvive(structureWorldAccess, blockPos)) {
            // Skips the spot when all six neighbours are non-air, so a fully enclosed position is
            // left alone.
            List<BlockState> neighborBlockStates = new ArrayList<>();
            neighborBlockStates.add(structureWorldAccess.getBlockState(blockPos.north()));
            neighborBlockStates.add(structureWorldAccess.getBlockState(blockPos.east()));
            neighborBlockStates.add(structureWorldAccess.getBlockState(blockPos.south()));
            neighborBlockStates.add(structureWorldAccess.getBlockState(blockPos.west()));
            neighborBlockStates.add(structureWorldAccess.getBlockState(blockPos.above()));
            neighborBlockStates.add(structureWorldAccess.getBlockState(blockPos.below()));
            neighborBlockStates.removeIf(BlockState::isAir);
            if (neighborBlockStates.size() >= 6) return false;

            structureWorldAccess.setBlock(blockPos, blockState, Block.UPDATE_CLIENTS);
            return true;
        }

        return false;
    }
}
