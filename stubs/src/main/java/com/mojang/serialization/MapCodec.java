// Stand-in for Mojang's DataFixerUpper's MapCodec: only the members norveto calls.
package com.mojang.serialization;

import java.util.function.Function;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class MapCodec<A> {
    protected MapCodec() {} // stand-in default
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return null; }
}
