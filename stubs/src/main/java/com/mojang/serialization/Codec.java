// Stand-in for DataFixerUpper's Codec: turns a value into an NBT tag and back (the one format the stand-in saves to).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Codec<Integer> INT = of(IntTag::valueOf, tag -> ((NumericTag) tag).box().intValue());
    Codec<Boolean> BOOL = of(ByteTag::valueOf, tag -> ((NumericTag) tag).box().intValue() != 0);
    Codec<String> STRING = of(StringTag::valueOf, tag -> ((StringTag) tag).value());

    Tag encode(A value);

    A decode(Tag tag);

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            @Override
            public Tag encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Tag tag) {
                return decoder.apply(tag);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), tag -> to.apply(decode(tag)));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of(map -> map.contains(name) ? Optional.of(decode(map.get(name))) : Optional.empty(),
                (value, map) -> value.ifPresent(present -> map.put(name, encode(present))));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // This stub writes the field even when the value equals the default; DataFixerUpper's
        // optionalFieldOf with a default leaves the field out in that case.
        return MapCodec.of(map -> map.contains(name) ? decode(map.get(name)) : defaultValue,
                (value, map) -> map.put(name, encode(value)));
    }

    /** A codec for a whole compound, read and written by the given map codec. */
    static <A> Codec<A> of(MapCodec<A> fields) {
        return of(value -> {
            CompoundTag map = new CompoundTag();
            fields.encode(value, map);
            return map;
        }, tag -> fields.decode((CompoundTag) tag));
    }
}
