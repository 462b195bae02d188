// Stand-in for Minecraft's HolderSet: listed holders, or a named tag whose members the game binds when the world loads.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public interface HolderSet<T> {
    Stream<Holder<T>> stream();

    Optional<TagKey<T>> unwrapKey();

    @SafeVarargs
    static <T> HolderSet.Direct<T> direct(Holder<T>... contents) {
        return new Direct<>(List.of(contents));
    }

    final class Direct<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;

        Direct(List<Holder<T>> contents) {
            this.contents = contents;
        }

        @Override
        public Stream<Holder<T>> stream() {
            return contents.stream();
        }

        @Override
        public Optional<TagKey<T>> unwrapKey() {
            return Optional.empty();
        }
    }

    final class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;

        public Named(TagKey<T> key) {
            this.key = key;
        }

        @Override
        public Stream<Holder<T>> stream() {
            return Stream.empty();
        }

        @Override
        public Optional<TagKey<T>> unwrapKey() {
            return Optional.of(key);
        }
    }
}
