// Stand-in for Minecraft's VerticalAnchor: a Y level.
package net.minecraft.world.level.levelgen;

public interface VerticalAnchor {
    int resolveY();

    static VerticalAnchor absolute(int y) {
        return () -> y;
    }
}
