// Stand-in for Minecraft's ValueInput: named values read back from an NBT compound.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;

public interface ValueInput {
    <T> Optional<T> read(String key, Codec<T> codec);

    int getIntOr(String key, int defaultValue);

    float getFloatOr(String key, float defaultValue);

    Optional<String> getString(String key);

    boolean getBooleanOr(String key, boolean defaultValue);

    /**
     * The game has no such factory on this interface; it reads a compound through TagValueInput,
     * which also takes a problem reporter and a registry lookup.
     */
    static ValueInput of(CompoundTag tag) {
        return new ValueInput() {
            @Override
            public <T> Optional<T> read(String key, Codec<T> codec) {
                return tag.contains(key) ? Optional.of(codec.decode(tag.get(key))) : Optional.empty();
            }

            @Override
            public int getIntOr(String key, int defaultValue) {
                return tag.getIntOr(key, defaultValue);
            }

            @Override
            public float getFloatOr(String key, float defaultValue) {
                return tag.getFloatOr(key, defaultValue);
            }

            @Override
            public Optional<String> getString(String key) {
                return tag.get(key) instanceof StringTag string ? Optional.of(string.value()) : Optional.empty();
            }

            @Override
            public boolean getBooleanOr(String key, boolean defaultValue) {
                return tag.getBooleanOr(key, defaultValue);
            }
        };
    }
}
