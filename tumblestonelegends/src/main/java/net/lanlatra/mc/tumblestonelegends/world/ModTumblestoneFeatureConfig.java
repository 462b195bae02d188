/*
 * Holds the settings the tumblestone feature reads: a rule test for the support block and a
 * weighted list of block providers. Codecs let both be read from and written to data.
 */
package net.lanlatra.mc.tumblestonelegends.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

public class ModTumblestoneFeatureConfig implements FeatureConfiguration {

    public final RuleTest target;
    public final List<ModTumblestoneFeatureConfig.BlockPlace> toPlace;

    /**
     * target and to_place are the keys in serialized form. List order matters, because the
     * feature's running-total pick walks the entries in this order.
     */
    public static final Codec<ModTumblestoneFeatureConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            RuleTest.CODEC.fieldOf("target").forGetter(config -> config.target),
            Codec.list(BlockPlace.CODEC).fieldOf("to_place").forGetter(config -> config.toPlace)
    ).apply(instance, ModTumblestoneFeatureConfig::new));

    public ModTumblestoneFeatureConfig(RuleTest target, List<ModTumblestoneFeatureConfig.BlockPlace> toPlace) {
        this.target = target;
        this.toPlace = toPlace;
    }

    public static BlockPlace addBlock(BlockStateProvider blockStateProvider, float weight) {
        return new BlockPlace(blockStateProvider, weight);
    }

    /**
     * Represents one weighted choice. Weights are relative because the feature scales its roll by
     * their sum, so weights of 1, 2, 3 and 4 behave the same as 0.1 to 0.4.
     */
    public static class BlockPlace {

        public final BlockStateProvider toPlace;
        public final float weight;

        public static final Codec<BlockPlace> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                BlockStateProvider.CODEC.fieldOf("to_place").forGetter(config -> config.toPlace),
                Codec.FLOAT.fieldOf("weight").forGetter(config -> config.weight)
        ).apply(instance, BlockPlace::new));

        public BlockPlace(BlockStateProvider blockStateProvider, float weight) {
            this.toPlace = blockStateProvider;
            this.weight = weight;
        }
    }
}
