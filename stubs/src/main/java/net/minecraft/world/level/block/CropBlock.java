// Stand-in for Minecraft's CropBlock: only the members norveto calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends net.minecraft.world.level.block.Block implements net.minecraft.world.level.block.BonemealableBlock {
    protected CropBlock() {} // stand-in default
    public net.minecraft.world.level.block.state.BlockState getStateForAge(int a0) { return null; }
    public boolean isMaxAge(net.minecraft.world.level.block.state.BlockState a0) { return false; }
}
