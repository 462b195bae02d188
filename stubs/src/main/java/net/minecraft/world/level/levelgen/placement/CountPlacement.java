// Stand-in for Minecraft's CountPlacement: the position repeated count times.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

import java.util.stream.Stream;

public class CountPlacement extends PlacementModifier {
    /**
     * A fixed int here; Minecraft's CountPlacement holds an IntProvider sampled on each call.
     */
    private final int count;

    private CountPlacement(int count) {
        this.count = count;
    }

    public static CountPlacement of(int count) {
        return new CountPlacement(count);
    }

    @Override
    public Stream<BlockPos> getPositions(RandomSource random, BlockPos pos) {
        return Stream.generate(() -> pos).limit(count);
    }
}
