// Stand-in for Minecraft's TagKey: only the members norveto calls.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class TagKey<T> {
    protected TagKey() {} // stand-in default
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) { return null; }
}
