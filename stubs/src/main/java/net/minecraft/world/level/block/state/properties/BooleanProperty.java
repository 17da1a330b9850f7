// Stand-in for Minecraft's BooleanProperty: only the members norveto calls.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty extends Property<Boolean> {
    protected BooleanProperty() {} // stand-in default
}
