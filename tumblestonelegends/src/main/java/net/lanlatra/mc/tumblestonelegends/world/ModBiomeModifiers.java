/*
 * Registers four biome modifiers, each adding one placed feature from ModPlacedFeatures to every
 * biome tagged as overworld during the underground-decoration generation step. The keys are
 * created when the class loads, and bootstrap binds each key to its modifier when the registry
 * bootstrap runs. Because bootstrap looks the placed features up by key, the placed-feature
 * bootstrap must supply those entries in the same run.
 */
package net.lanlatra.mc.tumblestonelegends.world;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModBiomeModifiers {
    public static final ResourceKey<BiomeModifier> TUMBLESTONE = registerKey("tumblestone");
    public static final ResourceKey<BiomeModifier> BLACK_TUMBLESTONE = registerKey("black_umblestone");
    public static final ResourceKey<BiomeModifier> SKY_TUMBLESTONE_UPPER = registerKey("sky_tumblestone_upper");
    public static final ResourceKey<BiomeModifier> SKY_TUMBLESTONE_LOWER = registerKey("sky_tumblestone_lower");

    public static void bootstrap(BootstrapContext<BiomeModifier> context) {
        // getOrThrow on these lookups fails when a key has no entry, so a missing placed feature
        // stops the bootstrap instead of producing an empty modifier.
        var placedFeatures = context.lookup(Registries.PLACED_FEATURE);
        var biomes = context.lookup(Registries.BIOME);

        context.register(TUMBLESTONE, new BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(placedFeatures.getOrThrow(ModPlacedFeatures.TUMBLESTONE)),
                GenerationStep.Decoration.UNDERGROUND_DECORATION));

        context.register(BLACK_TUMBLESTONE, new BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(placedFeatures.getOrThrow(ModPlacedFeatures.BLACK_TUMBLESTONE)),
                GenerationStep.Decoration.UNDERGROUND_DECORATION));

        // Both sky modifiers target the same biomes and the same step. They differ only in which
        // placed feature, and therefore which height band, they add.
        context.register(SKY_TUMBLESTONE_UPPER, new BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(placedFeatures.getOrThrow(ModPlacedFeatures.SKY_TUMBLESTONE_UPPER)),
                GenerationStep.Decoration.UNDERGROUND_DECORATION));

        context.register(SKY_TUMBLESTONE_LOWER, new BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(placedFeatures.getOrThrow(ModPlacedFeatures.SKY_TUMBLESTONE_LOWER)),
                GenerationStep.Decoration.UNDERGROUND_DECORATION));
    }

    /**
     * Builds a biome-modifier registry key in the mod namespace, using the name exactly as given.
     */
    public static ResourceKey<BiomeModifier> registerKey(String registerName) {
        return ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, ResourceLocation.fromNamespaceAndPath("tumblestonelegends", registerName));
    }
}
