// Stand-in for Minecraft's ValueOutput: named values written into an NBT compound.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);

    void putInt(String key, int value);

    void putFloat(String key, float value);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    /**
     * The game has no such factory on this interface; it writes through TagValueOutput, which also
     * takes a problem reporter and a registry lookup.
     */
    static ValueOutput of(CompoundTag tag) {
        return new ValueOutput() {
            @Override
            public <T> void store(String key, Codec<T> codec, T value) {
                tag.put(key, codec.encode(value));
            }

            @Override
            public void putInt(String key, int value) {
                tag.putInt(key, value);
            }

            @Override
            public void putFloat(String key, float value) {
                tag.putFloat(key, value);
            }

            @Override
            public void putString(String key, String value) {
                tag.putString(key, value);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                tag.putBoolean(key, value);
            }
        };
    }
}
