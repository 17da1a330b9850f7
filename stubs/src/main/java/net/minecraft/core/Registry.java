// Stand-in for Minecraft's Registry: only the members norveto calls.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { return value; }
    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { return value; }
    default T getValue(Identifier id) { return null; }
    default Identifier getKey(T value) { return null; }
}
