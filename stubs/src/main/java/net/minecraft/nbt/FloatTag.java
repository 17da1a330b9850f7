// Stand-in for Minecraft's FloatTag: a 32-bit float; converts to whole numbers by rounding down, as the game does.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record FloatTag(float value) implements NumericTag {
    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }

    @Override
    public byte getId() {
        return TAG_FLOAT;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeFloat(value);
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
