// Stand-in for Minecraft's Property: a named block state property with a fixed list of values, parsed from and written as text.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    /** The values this property may take, in their game order. */
    public abstract List<T> getPossibleValues();

    /** The text form of a value, as written in block state strings ("north", "7", "true"). */
    public abstract String getName(T value);

    /** Parses a value from its text form; empty when the text names no value of this property. */
    public Optional<T> getValue(String valueName) {
        for (T value : getPossibleValues()) {
            if (getName(value).equals(valueName)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return name + getPossibleValues();
    }
}
