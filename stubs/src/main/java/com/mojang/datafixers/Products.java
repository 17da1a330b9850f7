// Stand-in for Mojang's DataFixerUpper's Products: only the members norveto calls.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function7;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class Products {
    protected Products() {} // stand-in default
    public static class P7<O, T1, T2, T3, T4, T5, T6, T7> {
        protected P7() {} // stand-in default
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, O> function) { return null; }
    }
}
