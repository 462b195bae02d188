// Stand-in for Mojang's ListCodec: a list of what its element codec handles.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

import java.util.List;

public record ListCodec<E>(Codec<E> elementCodec) implements Codec<List<E>> {
}
