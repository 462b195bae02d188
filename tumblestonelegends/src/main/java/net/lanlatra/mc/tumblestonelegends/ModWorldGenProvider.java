/*
 * Supplies world generation entries to a data run. The static builder pairs each of three
 * registries with a bootstrap method, and the provider built from it turns those into datapack
 * entries under the mod's namespace. gatherData is the mod-bus listener that builds the provider
 * from the event's output and lookup and adds it to the generator, with the event's server flag as
 * the run condition.
 */
package net.lanlatra.mc.tumblestonelegends;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.lanlatra.mc.tumblestonelegends.world.ModBiomeModifiers;
import net.lanlatra.mc.tumblestonelegends.world.ModConfiguredFeatures;
import net.lanlatra.mc.tumblestonelegends.world.ModPlacedFeatures;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Generates the configured features, placed features and biome modifiers; the order matters, since
 * each bootstrap looks up what the one before registered.
 */
public class ModWorldGenProvider extends DatapackBuiltinEntriesProvider {
    /**
     * Builder order is registration order, so a bootstrap can only look up entries from builders
     * added above it.
     */
    public static final RegistrySetBuilder BUILDER = new RegistrySetBuilder()
            .add(Registries.CONFIGURED_FEATURE, ModConfiguredFeatures::bootstrap)
            .add(Registries.PLACED_FEATURE, ModPlacedFeatures::bootstrap)
            .add(NeoForgeRegistries.Keys.BIOME_MODIFIERS, ModBiomeModifiers::bootstrap);

    public ModWorldGenProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        // The set of mod ids keeps the output to entries whose keys use this mod's namespace.
        super(output, registries, BUILDER, Set.of(TumblestoneLegends.MOD_ID));
    }

    public static void gatherData(GatherDataEvent event) {
        var generator = event.getGenerator();
        // When includeServer is false the provider is not added at all, so a client-only run has
        // no providers.
        generator.addProvider(event.includeServer(), new ModWorldGenProvider(generator.getPackOutput(), event.getLookupProvider()));
    }
}
