// Stand-in for Minecraft's Direction: the six sides with their steps.
package net.minecraft.core;

import net.minecraft.util.RandomSource;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    final int stepX;
    final int stepY;
    final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** The constants come in opposite pairs. */
    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public static Direction getRandom(RandomSource random) {
        return values()[random.nextInt(values().length)];
    }
}
