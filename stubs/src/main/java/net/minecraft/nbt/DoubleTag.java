// Stand-in for Minecraft's DoubleTag: a 64-bit float; converts to whole numbers by rounding down, as the game does.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record DoubleTag(double value) implements NumericTag {
    public static DoubleTag valueOf(double value) {
        return new DoubleTag(value);
    }

    @Override
    public byte getId() {
        return TAG_DOUBLE;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeDouble(value);
    }

    @Override
    public Number box() {
        return value;
    }

    @Override
    public int intValue() {
        return (int) Math.floor(value);
    }
}
