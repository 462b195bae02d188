// Stand-in for Minecraft's RandomSource: only the draws the mods and stand-ins make.
package net.minecraft.util;

public interface RandomSource {
    int nextInt(int bound);

    float nextFloat();
}
