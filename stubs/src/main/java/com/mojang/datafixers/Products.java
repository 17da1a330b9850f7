// Stand-in for DataFixerUpper's Products: a group of record fields, applied to the record's constructor.
package com.mojang.datafixers;

import java.util.function.BiFunction;

import com.mojang.datafixers.util.Function7;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class Products {
    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        /**
         * The instance argument goes unused in this stub; in DataFixerUpper, apply hands the
         * fields to that applicative and returns its App, not a RecordCodecBuilder.
         */
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, O> function) {
            return new RecordCodecBuilder<>(map -> function.apply(t1.decode(map), t2.decode(map)), (record, map) -> {
                t1.encode(record, map);
                t2.encode(record, map);
            });
        }
    }

    public record P7<O, T1, T2, T3, T4, T5, T6, T7>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                                                   RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4,
                                                   RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6,
                                                   RecordCodecBuilder<O, T7> t7) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, O> function) {
            return new RecordCodecBuilder<>(map -> function.apply(t1.decode(map), t2.decode(map), t3.decode(map),
                    t4.decode(map), t5.decode(map), t6.decode(map), t7.decode(map)), (record, map) -> {
                t1.encode(record, map);
                t2.encode(record, map);
                t3.encode(record, map);
                t4.encode(record, map);
                t5.encode(record, map);
                t6.encode(record, map);
                t7.encode(record, map);
            });
        }
    }
}
