// Stand-in for Minecraft's Property: only the members norveto calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    protected Property() {} // stand-in default
    public Optional<T> getValue(String name) { return Optional.empty(); }
}
