// Stand-in for Minecraft's StairBlock: only the members norveto calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;

public class StairBlock extends net.minecraft.world.level.block.Block {
    protected StairBlock() {} // stand-in default
    public static net.minecraft.world.level.block.state.properties.EnumProperty<net.minecraft.core.Direction> FACING;
    public static net.minecraft.world.level.block.state.properties.EnumProperty<net.minecraft.world.level.block.state.properties.Half> HALF;
    public static net.minecraft.world.level.block.state.properties.BooleanProperty WATERLOGGED;
}
