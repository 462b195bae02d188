// Stand-in for Minecraft's HolderGetter: looks up a registry's entries by key or tag.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface HolderGetter<T> {
    /** Throws for a key nothing registered (yet). */
    Holder.Reference<T> getOrThrow(ResourceKey<T> key);

    /** A tag's set: its members come from the tag files when the world loads, none are bound here. */
    HolderSet<T> getOrThrow(TagKey<T> tag);
}
