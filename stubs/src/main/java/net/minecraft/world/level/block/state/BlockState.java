// Stand-in for Minecraft's BlockState: only the members norveto calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;

public class BlockState extends net.minecraft.world.level.block.state.BlockBehaviour.BlockStateBase {
    protected BlockState() {} // stand-in default
    public <T extends Comparable<T>> T getValue(Property<T> property) { return null; }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) { return this; }
    public boolean canBeReplaced() { return false; }
    public boolean isAir() { return false; }
    public net.minecraft.world.level.block.Block getBlock() { return null; }
    public net.minecraft.world.level.block.state.BlockState rotate(net.minecraft.world.level.block.Rotation a0) { return null; }
    public boolean hasBlockEntity() { return false; }
    public boolean is(net.minecraft.tags.TagKey a0) { return false; }
    public boolean liquid() { return false; }
    public net.minecraft.world.level.block.SoundType getSoundType() { return null; }
    public boolean canSurvive(net.minecraft.server.level.ServerLevel a0, net.minecraft.core.BlockPos a1) { return false; }
    public net.minecraft.world.phys.shapes.VoxelShape getCollisionShape(net.minecraft.server.level.ServerLevel a0, net.minecraft.core.BlockPos a1) { return null; }
    public float getDestroySpeed(net.minecraft.server.level.ServerLevel a0, net.minecraft.core.BlockPos a1) { return 0; }
    public net.minecraft.world.level.block.state.BlockState mirror(net.minecraft.world.level.block.Mirror a0) { return null; }
    public boolean is(net.minecraft.world.level.block.Block a0) { return false; }
    public boolean hasProperty(net.minecraft.world.level.block.state.properties.BooleanProperty a0) { return false; }
    public boolean isFaceSturdy(net.minecraft.server.level.ServerLevel a0, net.minecraft.core.BlockPos a1, net.minecraft.core.Direction a2) { return false; }
}
