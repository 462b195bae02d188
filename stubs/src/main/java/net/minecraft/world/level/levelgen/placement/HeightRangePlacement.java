// Stand-in for Minecraft's HeightRangePlacement: moves the position to a Y between two anchors, evenly or peaking midway.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.VerticalAnchor;

import java.util.stream.Stream;

public class HeightRangePlacement extends PlacementModifier {
    private final VerticalAnchor min;
    private final VerticalAnchor max;
    private final boolean triangle;

    private HeightRangePlacement(VerticalAnchor min, VerticalAnchor max, boolean triangle) {
        this.min = min;
        this.max = max;
        this.triangle = triangle;
    }

    public static HeightRangePlacement uniform(VerticalAnchor min, VerticalAnchor max) {
        return new HeightRangePlacement(min, max, false);
    }

    public static HeightRangePlacement triangle(VerticalAnchor min, VerticalAnchor max) {
        return new HeightRangePlacement(min, max, true);
    }

    @Override
    public Stream<BlockPos> getPositions(RandomSource random, BlockPos pos) {
        int low = min.resolveY();
        // Minecraft, given a max below min, warns and uses min; this stub does not.
        int span = max.resolveY() - low;
        // The sum of two even draws over half the span each peaks at the midpoint.
        int y = triangle ? low + random.nextInt(span / 2 + 1) + random.nextInt(span - span / 2 + 1) : low + random.nextInt(span + 1);
        return Stream.of(new BlockPos(pos.getX(), y, pos.getZ()));
    }
}
