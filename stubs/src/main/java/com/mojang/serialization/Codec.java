// Stand-in for Mojang's Codec: holds what it is built from, encodes nothing.
package com.mojang.serialization;

import com.mojang.serialization.codecs.ListCodec;

import java.util.List;

public interface Codec<A> {
    Codec<Float> FLOAT = new Codec<>() {
    };

    static <E> Codec<List<E>> list(Codec<E> elementCodec) {
        return new ListCodec<>(elementCodec);
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
