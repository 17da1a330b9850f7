// Stand-in for Minecraft's IntArrayTag: an int array, written as a 32-bit length and big-endian ints.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(data.length);
        for (int element : data) {
            output.writeInt(element);
        }
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof IntArrayTag that && Arrays.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        // Prints as a plain Java array such as [1, 2], unlike the game, which prints SNBT such as
        // [I;1,2].
        return Arrays.toString(data);
    }
}
