// Stand-in for Minecraft's Holder: only the members norveto calls.
package net.minecraft.core;

public interface Holder<T> {
    default T value() { return null; }
    default boolean is(net.minecraft.core.Holder a0) { return false; }
}
