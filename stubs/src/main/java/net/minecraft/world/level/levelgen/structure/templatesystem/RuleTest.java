// Stand-in for Minecraft's RuleTest: a test of a block state.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RuleTest {
    public static final Codec<RuleTest> CODEC = new Codec<>() {
    };

    public abstract boolean test(BlockState state, RandomSource random);
}
