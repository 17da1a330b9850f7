// Stand-in for Minecraft's ResourceKey: only the members norveto calls.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public class ResourceKey<T> {
    protected ResourceKey() {} // stand-in default
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) { return null; }
}
