// Stand-in for Minecraft's RegistrySetBuilder: builds datapack registries by running their bootstraps in the order added.
package net.minecraft.core;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class RegistrySetBuilder {
    private final Map<ResourceKey<?>, RegistryBootstrap<?>> entries = new LinkedHashMap<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.put(key, bootstrap);
        return this;
    }

    /** Runs the bootstraps; a registry this builder does not build is looked up in base (may be null). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public HolderLookup.Provider build(HolderLookup.Provider base) {
        Map<ResourceKey<?>, Lookup> lookups = new LinkedHashMap<>();
        HolderLookup.Provider provider = new HolderLookup.Provider() {
            @Override
            public <T> HolderLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
                if (lookups.containsKey(key)) return lookups.get(key);
                if (base == null) throw new IllegalStateException("Missing registry " + key.location());
                return base.lookupOrThrow(key);
            }
        };
        entries.keySet().forEach(key -> lookups.put(key, new Lookup<>(provider)));
        entries.forEach((key, bootstrap) -> ((RegistryBootstrap) bootstrap).run(lookups.get(key)));
        return provider;
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Lookup<T>(HolderLookup.Provider provider, Map<ResourceKey<T>, Holder.Reference<T>> elements) implements HolderLookup<T>, BootstrapContext<T> {
        Lookup(HolderLookup.Provider provider) {
            this(provider, new LinkedHashMap<>());
        }

        @Override
        public Holder.Reference<T> register(ResourceKey<T> key, T value) {
            Holder.Reference<T> holder = new Holder.Reference<>(key, value);
            if (elements.putIfAbsent(key, holder) != null) throw new IllegalStateException("Duplicate " + key);
            return holder;
        }

        @Override
        public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) {
            return provider.lookupOrThrow(registryKey);
        }

        @Override
        public Stream<Holder.Reference<T>> listElements() {
            return elements.values().stream();
        }

        @Override
        public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
            Holder.Reference<T> holder = elements.get(key);
            // A key not registered yet throws at once, so a bootstrap sees only elements
            // registered earlier in add order; the game hands out a holder bound later and checks
            // unbound keys at the end.
            if (holder == null) throw new IllegalStateException("Missing element " + key);
            return holder;
        }

        @Override
        public HolderSet<T> getOrThrow(TagKey<T> tag) {
            return new HolderSet<>(List.of(), tag);
        }
    }
}
