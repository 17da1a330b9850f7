// Stand-in for Mojang's DataFixerUpper's RecordCodecBuilder: only the members norveto calls.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import java.util.function.Function;
import com.mojang.datafixers.Products;

public class RecordCodecBuilder<O, F> {
    protected RecordCodecBuilder() {} // stand-in default
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { return null; }
    public static class Instance<O> {
        protected Instance() {} // stand-in default
        public <T1, T2, T3, T4, T5, T6, T7> Products.P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7) { return null; }
    }
}
