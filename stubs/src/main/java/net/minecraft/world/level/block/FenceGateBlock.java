// Stand-in for Minecraft's FenceGateBlock: only the members norveto calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class FenceGateBlock extends net.minecraft.world.level.block.Block {
    protected FenceGateBlock() {} // stand-in default
    public static net.minecraft.world.level.block.state.properties.BooleanProperty OPEN;
}
