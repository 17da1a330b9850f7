// Stand-in for Minecraft's Block: only the members norveto calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerLevel;

public class Block extends net.minecraft.world.level.block.state.BlockBehaviour implements net.minecraft.world.level.ItemLike {
    protected Block() {} // stand-in default
    public net.minecraft.world.item.Item asItem() { return null; }
    public net.minecraft.world.level.block.state.BlockState defaultBlockState() { return null; }
    public static void dropResources(net.minecraft.world.level.block.state.BlockState a0, net.minecraft.server.level.ServerLevel a1, net.minecraft.core.BlockPos a2, net.minecraft.world.level.block.entity.BlockEntity a3, net.minecraft.world.entity.PathfinderMob a4, net.minecraft.world.item.ItemStack a5) {}
    public net.minecraft.world.level.block.state.StateDefinition<net.minecraft.world.level.block.Block, net.minecraft.world.level.block.state.BlockState> getStateDefinition() { return null; }
    public void destroy(net.minecraft.server.level.ServerLevel a0, net.minecraft.core.BlockPos a1, net.minecraft.world.level.block.state.BlockState a2) {}
    public net.minecraft.network.chat.MutableComponent getName() { return null; }
}
