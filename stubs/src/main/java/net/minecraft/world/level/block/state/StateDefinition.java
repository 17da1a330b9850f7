// Stand-in for Minecraft's StateDefinition: only the members norveto calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    protected StateDefinition() {} // stand-in default
    public net.minecraft.world.level.block.state.properties.Property<?> getProperty(java.lang.String a0) { return null; }
}
