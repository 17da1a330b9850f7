// Stand-in for Mojang's DataFixerUpper's Codec: only the members norveto calls.
package com.mojang.serialization;

import java.util.function.Function;
import java.util.Optional;

public interface Codec<A> {
    Codec<Integer> INT = null;
    Codec<Boolean> BOOL = null;
    Codec<String> STRING = null;
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return null; }
    default MapCodec<Optional<A>> optionalFieldOf(String name) { return null; }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return null; }
}
