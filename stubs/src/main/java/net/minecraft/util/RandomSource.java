// Stand-in for Minecraft's RandomSource: only the members norveto calls.
package net.minecraft.util;

public interface RandomSource {
    default float nextFloat() { return 0; }
    default boolean nextBoolean() { return false; }
    static net.minecraft.util.RandomSource create() { return null; }
    default int nextInt(int a0) { return 0; }
    default void setSeed(long a0) {}
}
