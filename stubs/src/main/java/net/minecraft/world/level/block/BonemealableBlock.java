// Stand-in for Minecraft's BonemealableBlock: a block bone meal can grow (crops, saplings).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BonemealableBlock {
    boolean isValidBonemealTarget(ServerLevel level, BlockPos pos, BlockState state);

    boolean isBonemealSuccess(ServerLevel level, RandomSource random, BlockPos pos, BlockState state);

    void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state);
}
