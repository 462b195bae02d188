// Stand-in for Minecraft's HolderSet: listed holders, or a named tag whose members the game binds when the world loads.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class HolderSet<T> {
    private final List<Holder<T>> contents;
    private final TagKey<T> key;

    HolderSet(List<Holder<T>> contents, TagKey<T> key) {
        this.contents = contents;
        this.key = key;
    }

    @SafeVarargs
    public static <T> HolderSet<T> direct(Holder<T>... contents) {
        return new HolderSet<>(List.of(contents), null);
    }

    public Stream<Holder<T>> stream() {
        return contents.stream();
    }

    public Optional<TagKey<T>> unwrapKey() {
        return Optional.ofNullable(key);
    }
}
