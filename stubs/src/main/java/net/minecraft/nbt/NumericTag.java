// Stand-in for Minecraft's NumericTag: a number tag whose value converts to every Java number type.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    /** The value as a boxed Java number. */
    Number box();

    default byte byteValue() {
        return box().byteValue();
    }

    default short shortValue() {
        return box().shortValue();
    }

    default int intValue() {
        return box().intValue();
    }

    default float floatValue() {
        return box().floatValue();
    }
}
