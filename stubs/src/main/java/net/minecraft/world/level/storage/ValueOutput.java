// Stand-in for Minecraft's ValueOutput: only the members norveto calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);
    default void putInt(java.lang.String a0, int a1) {}
    default void putFloat(java.lang.String a0, float a1) {}
    default void putString(java.lang.String a0, java.lang.String a1) {}
    default void putBoolean(java.lang.String a0, boolean a1) {}
}
