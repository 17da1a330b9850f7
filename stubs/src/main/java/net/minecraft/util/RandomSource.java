// Stand-in for Minecraft's RandomSource: only the members norveto calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    default float nextFloat() { return 0; }
    default boolean nextBoolean() { return false; }
    /** A source backed by java.util.Random (entities and the mod draw from these). */
    static RandomSource create() {
        Random random = new Random();
        return new RandomSource() {
            @Override public float nextFloat() { return random.nextFloat(); }
            @Override public boolean nextBoolean() { return random.nextBoolean(); }
            @Override public int nextInt(int bound) { return random.nextInt(bound); }
            @Override public void setSeed(long seed) { random.setSeed(seed); }
        };
    }
    default int nextInt(int bound) { return 0; }
    default void setSeed(long seed) {}
}
