// Stand-in for Minecraft's EnumProperty: only the members norveto calls.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty() {} // stand-in default
}
