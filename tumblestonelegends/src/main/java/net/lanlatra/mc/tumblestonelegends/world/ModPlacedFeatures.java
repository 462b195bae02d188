/*
 * Turns the three configured tumblestone features into four placed features by attaching a
 * per-chunk attempt count and a height distribution. The sky configured feature is used twice,
 * once for a high triangular band and once for a lower uniform band, and the two bands overlap
 * between y 120 and 180. Because this bootstrap looks up configured features,
 * ModConfiguredFeatures must bootstrap in the same run.
 */
package net.lanlatra.mc.tumblestonelegends.world;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

public class ModPlacedFeatures {

    public static final ResourceKey<PlacedFeature> TUMBLESTONE = registerKey("tumblestone");
    public static final ResourceKey<PlacedFeature> BLACK_TUMBLESTONE = registerKey("black_tumblestone");
    public static final ResourceKey<PlacedFeature> SKY_TUMBLESTONE_UPPER = registerKey("sky_tumblestone_upper");
    public static final ResourceKey<PlacedFeature> SKY_TUMBLESTONE_LOWER = registerKey("sky_tumblestone_lower");

    public static void bootstrap(BootstrapContext<PlacedFeature> context) {
        var configuredFeatures = context.lookup(Registries.CONFIGURED_FEATURE);

        // 50 attempts per chunk, each at a height drawn evenly from y -50 to 160.
        register(context, TUMBLESTONE, configuredFeatures.getOrThrow(ModConfiguredFeatures.TUMBLESTONE),
                CountPlacement.of(50), HeightRangePlacement.uniform(VerticalAnchor.absolute(-50), VerticalAnchor.absolute(160)));
        // A triangle spreads 50 attempts from -160 to 140, with most of them near the midpoint,
        // (-160 + 140) / 2 = -10.
        register(context, BLACK_TUMBLESTONE, configuredFeatures.getOrThrow(ModConfiguredFeatures.BLACK_TUMBLESTONE),
                CountPlacement.of(50), HeightRangePlacement.triangle(VerticalAnchor.absolute(-160), VerticalAnchor.absolute(140)));
        // 25 attempts on a triangle from 120 to 320, peaking at (120 + 320) / 2 = 220.
        register(context, SKY_TUMBLESTONE_UPPER, configuredFeatures.getOrThrow(ModConfiguredFeatures.SKY_TUMBLESTONE),
                CountPlacement.of(25), HeightRangePlacement.triangle(VerticalAnchor.absolute(120), VerticalAnchor.absolute(320)));
        // 25 more attempts, spread evenly from 80 to 180.
        register(context, SKY_TUMBLESTONE_LOWER, configuredFeatures.getOrThrow(ModConfiguredFeatures.SKY_TUMBLESTONE),
                CountPlacement.of(25), HeightRangePlacement.uniform(VerticalAnchor.absolute(80), VerticalAnchor.absolute(180)));
    }

    public static ResourceKey<PlacedFeature> registerKey(String name) {
        return ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("tumblestonelegends", name));
    }

    /**
     * Copies the modifiers into a list in the order given. Count comes before the height range, so
     * each counted copy receives its own random height.
     */
    private static <FC extends FeatureConfiguration, F extends Feature<FC>> void register(BootstrapContext<PlacedFeature> context,
                                                                                         ResourceKey<PlacedFeature> key, Holder<ConfiguredFeature<?, ?>> configuration,
                                                                                         PlacementModifier... modifiers) {
        context.register(key, new PlacedFeature(configuration, List.of(modifiers)));
    }
}
