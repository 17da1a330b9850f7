// Stand-in for Minecraft's DoorBlock: only the members norveto calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.server.level.ServerLevel;

public class DoorBlock extends net.minecraft.world.level.block.Block {
    protected DoorBlock() {} // stand-in default
    public static net.minecraft.world.level.block.state.properties.EnumProperty<net.minecraft.world.level.block.state.properties.DoubleBlockHalf> HALF;
    public static net.minecraft.world.level.block.state.properties.BooleanProperty OPEN;
    public void setOpen(net.minecraft.world.entity.PathfinderMob a0, net.minecraft.server.level.ServerLevel a1, net.minecraft.world.level.block.state.BlockState a2, net.minecraft.core.BlockPos a3, boolean a4) {}
}
