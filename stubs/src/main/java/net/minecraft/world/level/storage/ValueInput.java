// Stand-in for Minecraft's ValueInput: only the members norveto calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

public interface ValueInput {
    <T> Optional<T> read(String key, Codec<T> codec);
    default int getIntOr(java.lang.String a0, int a1) { return 0; }
    default float getFloatOr(java.lang.String a0, float a1) { return 0; }
    default java.util.Optional<java.lang.String> getString(java.lang.String a0) { return null; }
    default boolean getBooleanOr(java.lang.String a0, boolean a1) { return false; }
}
