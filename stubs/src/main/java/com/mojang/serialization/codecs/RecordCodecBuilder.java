// Stand-in for Mojang's RecordCodecBuilder: a record codec holds its fields and constructor, encodes nothing.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * This stub groups only two fields. DataFixerUpper's Instance groups up to sixteen.
         */
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new P2<>(t1, t2);
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        public Codec<O> apply(Instance<O> instance, BiFunction<T1, T2, O> constructor) {
            return new Built<>(List.of(t1, t2), constructor);
        }
    }

    private record Built<O>(List<RecordCodecBuilder<O, ?>> fields, Object constructor) implements Codec<O> {
    }
}
