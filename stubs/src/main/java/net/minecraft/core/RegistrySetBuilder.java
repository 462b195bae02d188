// Stand-in for Minecraft's RegistrySetBuilder: builds datapack registries by running their bootstraps in the order added.
package net.minecraft.core;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    /** Runs the bootstraps; a registry this builder does not build is looked up in base (may be null). */
    @SuppressWarnings("unchecked")
    public HolderLookup.Provider build(HolderLookup.Provider base) {
        Map<ResourceKey<?>, Lookup<?>> lookups = new LinkedHashMap<>();
        for (Entry<?> entry : entries) lookups.put(entry.key(), new Lookup<>());
        HolderLookup.Provider provider = new HolderLookup.Provider() {
            @Override
            public <T> HolderLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
                Lookup<?> lookup = lookups.get(key);
                if (lookup != null) return (HolderLookup<T>) lookup;
                if (base == null) throw new IllegalStateException("Missing registry " + key.location());
                return base.lookupOrThrow(key);
            }
        };
        for (Entry<?> entry : entries) entry.run((Lookup) lookups.get(entry.key()), provider);
        return provider;
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        void run(Lookup<T> own, HolderLookup.Provider provider) {
            bootstrap.run(new BootstrapContext<>() {
                @Override
                public Holder.Reference<T> register(ResourceKey<T> key, T value) {
                    Holder.Reference<T> holder = new Holder.Reference<>(key, value);
                    if (own.elements.putIfAbsent(key, holder) != null) throw new IllegalStateException("Duplicate " + key);
                    return holder;
                }

                @Override
                public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) {
                    return provider.lookupOrThrow(registryKey);
                }
            });
        }
    }

    private static final class Lookup<T> implements HolderLookup<T> {
        private final Map<ResourceKey<T>, Holder.Reference<T>> elements = new LinkedHashMap<>();

        @Override
        public Stream<Holder.Reference<T>> listElements() {
            return elements.values().stream();
        }

        @Override
        public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
            Holder.Reference<T> holder = elements.get(key);
            if (holder == null) throw new IllegalStateException("Missing element " + key);
            return holder;
        }

        @Override
        public HolderSet.Named<T> getOrThrow(TagKey<T> tag) {
            return new HolderSet.Named<>(tag);
        }
    }
}
