// Stand-in for DataFixerUpper's RecordCodecBuilder: a record's fields, each read from and written to an NBT compound.
package com.mojang.serialization.codecs;

import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.nbt.CompoundTag;

public final class RecordCodecBuilder<O, F> {
    private final Function<CompoundTag, F> decoder;
    private final BiConsumer<O, CompoundTag> encoder;

    public RecordCodecBuilder(Function<CompoundTag, F> decoder, BiConsumer<O, CompoundTag> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public F decode(CompoundTag map) {
        return decoder.apply(map);
    }

    public void encode(O record, CompoundTag map) {
        encoder.accept(record, map);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> fields = builder.apply(new Instance<>());
        return Codec.of(MapCodec.of(fields::decode, fields::encode));
    }

    /**
     * This stub offers group only for two and seven fields; DataFixerUpper's Instance has group
     * overloads for many more field counts.
     */
    public static class Instance<O> {
        public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3, T4, T5, T6, T7> Products.P7<O, T1, T2, T3, T4, T5, T6, T7> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6,
                RecordCodecBuilder<O, T7> t7) {
            return new Products.P7<>(t1, t2, t3, t4, t5, t6, t7);
        }
    }
}
