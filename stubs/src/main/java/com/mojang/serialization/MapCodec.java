// Stand-in for DataFixerUpper's MapCodec: reads and writes a value as fields of an NBT compound.
package com.mojang.serialization;

import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.nbt.CompoundTag;

public abstract class MapCodec<A> {
    /**
     * Gives the value itself, where DataFixerUpper's MapCodec.decode gives a DataResult that
     * carries any error.
     */
    public abstract A decode(CompoundTag map);

    public abstract void encode(A value, CompoundTag map);

    public static <A> MapCodec<A> of(Function<CompoundTag, A> decoder, BiConsumer<A, CompoundTag> encoder) {
        return new MapCodec<>() {
            @Override
            public A decode(CompoundTag map) {
                return decoder.apply(map);
            }

            @Override
            public void encode(A value, CompoundTag map) {
                encoder.accept(value, map);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this::decode, (record, map) -> encode(getter.apply(record), map));
    }
}
