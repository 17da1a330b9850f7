// Stand-in for Minecraft's DoubleBlockHalf: only the members norveto calls.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER;
}
