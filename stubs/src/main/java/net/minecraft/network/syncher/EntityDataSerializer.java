// Stand-in for Minecraft's EntityDataSerializer: the kind of a synced entity value (how a copy is made).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** A copy of the value safe to hand to another side; immutable values are returned as they are. */
    default T copy(T value) {
        return value;
    }
}
