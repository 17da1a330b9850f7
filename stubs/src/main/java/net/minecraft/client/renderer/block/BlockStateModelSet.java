// Stand-in for Minecraft's BlockStateModelSet: only the members norveto calls.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.block.state.BlockState;

public class BlockStateModelSet {
    protected BlockStateModelSet() {} // stand-in default
    public net.minecraft.client.renderer.block.dispatch.BlockStateModel get(net.minecraft.world.level.block.state.BlockState a0) { return null; }
}
