// Stand-in for Minecraft's Registry: ids mapped to what was registered under them.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * A repeated id silently replaces the old value here; the game's registries refuse duplicates
     * and any registration once frozen.
     */
    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        ((Registry<Object>) registry).entries.put(id, value);
        return value;
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> e : entries.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    // Tags (cobblemonexpall): what the data packs bind under each tag.
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public void bindTag(TagKey<T> tag, Collection<? extends T> values) {
        tags.put(tag, new HashSet<>(values));
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }
}
