// Stand-in for Minecraft's HolderLookup: a registry's entries, listed in the order registered.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.stream.Stream;

public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> listElements();

    interface Provider {
        <T> HolderLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey);
    }
}
