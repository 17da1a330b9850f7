// Stand-in for Minecraft's BonemealableBlock: only the members norveto calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.server.level.ServerLevel;

public interface BonemealableBlock {
    default boolean isValidBonemealTarget(net.minecraft.server.level.ServerLevel a0, net.minecraft.core.BlockPos a1, net.minecraft.world.level.block.state.BlockState a2) { return false; }
    default boolean isBonemealSuccess(net.minecraft.server.level.ServerLevel a0, net.minecraft.util.RandomSource a1, net.minecraft.core.BlockPos a2, net.minecraft.world.level.block.state.BlockState a3) { return false; }
    default void performBonemeal(net.minecraft.server.level.ServerLevel a0, net.minecraft.util.RandomSource a1, net.minecraft.core.BlockPos a2, net.minecraft.world.level.block.state.BlockState a3) {}
}
