// Stand-in for Minecraft's Holder: only the members norveto calls.
package net.minecraft.core;

public interface Holder<T> {
    default T value() { return null; }
    default boolean is(Holder other) { return false; }

    /** A holder that wraps its value directly (entity attributes and mob effects use these). */
    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public boolean is(Holder other) {
            return other == this || other != null && other.value() == value;
        }
    }
}
