// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: builds the registries once the game's are ready; writes no files (no codecs here).
package net.neoforged.neoforge.common.data;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final CompletableFuture<HolderLookup.Provider> registryProvider;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        // modIds is ignored here; NeoForge writes only entries in those mods' namespaces.
        this.registryProvider = registries.thenApply(datapackEntriesBuilder::build);
    }

    public CompletableFuture<HolderLookup.Provider> getRegistryProvider() {
        return registryProvider;
    }

    @Override
    public String getName() {
        return "Registries";
    }
}
