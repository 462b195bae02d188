/*
 * Builds three configured features that run the same tumblestone feature with the same attachment
 * test and differ only in which four Cobblemon blocks they choose among. Each list pairs a block
 * state with a relative weight, and the feature uses those weights to pick one block per attempt.
 * ModPlacedFeatures looks up the keys declared here, so this bootstrap must run in the same pass
 * before placed features are resolved.
 */
package net.lanlatra.mc.tumblestonelegends.world;

import com.cobblemon.mod.common.CobblemonBlocks;

import java.util.List;

import net.lanlatra.mc.tumblestonelegends.util.ModTags;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;

public class ModConfiguredFeatures {

    public static final ResourceKey<ConfiguredFeature<?, ?>> TUMBLESTONE = registerKey("tumblestone");
    public static final ResourceKey<ConfiguredFeature<?, ?>> BLACK_TUMBLESTONE = registerKey("black_tumblestone");
    public static final ResourceKey<ConfiguredFeature<?, ?>> SKY_TUMBLESTONE = registerKey("sky_tumblestone");

    public static void bootstrap(BootstrapContext<ConfiguredFeature<?, ?>> context) {
        // All three configs share this one rule test: a block counts as support only if it is in
        // the tumblestone placeables tag.
        var tumblestoneFilteredBlocks = new TagMatchTest(ModTags.Blocks.TUMBLESTONE_PLACEABLES);

        // The weights 0.1, 0.2, 0.3 and 0.4 sum to 1.0, so each attempt picks the small budding
        // block 10% of the time, medium 20%, large 30% and the cluster 40%. For example, a roll of
        // 0.25 passes the running total 0.1 and stops at 0.3, which chooses the medium block.
        List<ModTumblestoneFeatureConfig.BlockPlace> tumblestones = List.of(
                ModTumblestoneFeatureConfig.addBlock(BlockStateProvider.simple(CobblemonBlocks.SMALL_BUDDING_TUMBLESTONE.defaultBlockState()), 0.1f),
                ModTumblestoneFeatureConfig.addBlock(BlockStateProvider.simple(CobblemonBlocks.MEDIUM_BUDDING_TUMBLESTONE.defaultBlockState()), 0.2f),
                ModTumblestoneFeatureConfig.addBlock(BlockStateProvider.simple(CobblemonBlocks.LARGE_BUDDING_TUMBLESTONE.defaultBlockState()), 0.3f),
                ModTumblestoneFeatureConfig.addBlock(BlockStateProvider.simple(CobblemonBlocks.TUMBLESTONE_CLUSTER.defaultBlockState()), 0.4f));

        // The weights match the plain set, so each black variant has the same chance as its plain
        // counterpart.
        List<ModTumblestoneFeatureConfig.BlockPlace> blackTumblestones = List.of(
                ModTumblestoneFeatureConfig.addBlock(BlockStateProvider.simple(CobblemonBlocks.SMALL_BUDDING_BLACK_TUMBLESTONE.defaultBlockState()), 0.1f),
                ModTumblestoneFeatureConfig.addBlock(BlockStateProvider.simple(CobblemonBlocks.MEDIUM_BUDDING_BLACK_TUMBLESTONE.defaultBlockState()), 0.2f),
                ModTumblestoneFeatureConfig.addBlock(BlockStateProvider.simple(CobblemonBlocks.LARGE_BUDDING_BLACK_TUMBLESTONE.defaultBlockState()), 0.3f),
                ModTumblestoneFeatureConfig.addBlock(BlockStateProvider.simple(CobblemonBlocks.BLACK_TUMBLESTONE_CLUSTER.defaultBlockState()), 0.4f));

        // A single configured feature uses the sky list, and both sky placed features reuse that
        // feature.
        List<ModTumblestoneFeatureConfig.BlockPlace> skyTumblestones = List.of(
                ModTumblestoneFeatureConfig.addBlock(BlockStateProvider.simple(CobblemonBlocks.SMALL_BUDDING_SKY_TUMBLESTONE.defaultBlockState()), 0.1f),
                ModTumblestoneFeatureConfig.addBlock(BlockStateProvider.simple(CobblemonBlocks.MEDIUM_BUDDING_SKY_TUMBLESTONE.defaultBlockState()), 0.2f),
                ModTumblestoneFeatureConfig.addBlock(BlockStateProvider.simple(CobblemonBlocks.LARGE_BUDDING_SKY_TUMBLESTONE.defaultBlockState()), 0.3f),
                ModTumblestoneFeatureConfig.addBlock(BlockStateProvider.simple(CobblemonBlocks.SKY_TUMBLESTONE_CLUSTER.defaultBlockState()), 0.4f));

        // get() resolves the deferred feature holder, so the feature must already be registered
        // when this bootstrap runs.
        register(context, TUMBLESTONE, ModFeature.TUMBLESTONE.get(), new ModTumblestoneFeatureConfig(tumblestoneFilteredBlocks, tumblestones));
        register(context, BLACK_TUMBLESTONE, ModFeature.TUMBLESTONE.get(), new ModTumblestoneFeatureConfig(tumblestoneFilteredBlocks, blackTumblestones));
        register(context, SKY_TUMBLESTONE, ModFeature.TUMBLESTONE.get(), new ModTumblestoneFeatureConfig(tumblestoneFilteredBlocks, skyTumblestones));
    }

    public static ResourceKey<ConfiguredFeature<?, ?>> registerKey(String name) {
        return ResourceKey.create(Registries.CONFIGURED_FEATURE, ResourceLocation.fromNamespaceAndPath("tumblestonelegends", name));
    }

    /**
     * The generic bounds tie the configuration type to the feature's type, so a mismatched feature
     * and config pair fails to compile.
     */
    private static <FC extends FeatureConfiguration, F extends Feature<FC>> void register(BootstrapContext<ConfiguredFeature<?, ?>> context,
                                                                                         ResourceKey<ConfiguredFeature<?, ?>> key, F feature, FC configuration) {
        context.register(key, new ConfiguredFeature<>(feature, configuration));
    }
}
