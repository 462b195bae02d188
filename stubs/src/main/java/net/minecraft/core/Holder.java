// Stand-in for Minecraft's Holder: a registry entry's value, with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.Optional;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }
    }
}
