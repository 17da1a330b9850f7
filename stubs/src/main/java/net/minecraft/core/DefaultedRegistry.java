// Stand-in for Minecraft's DefaultedRegistry: only the members norveto calls.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
