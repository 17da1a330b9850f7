// Stand-in for Minecraft's LeavesBlock: only the members norveto calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LeavesBlock extends net.minecraft.world.level.block.Block {
    protected LeavesBlock() {} // stand-in default
    public static net.minecraft.world.level.block.state.properties.BooleanProperty PERSISTENT;
}
