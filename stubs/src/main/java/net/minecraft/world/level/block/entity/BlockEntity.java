// Stand-in for Minecraft's BlockEntity: only the members norveto calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BlockEntity {
    protected BlockEntity() {} // stand-in default
    public BlockEntity(net.minecraft.world.level.block.entity.BlockEntityType a0, net.minecraft.core.BlockPos a1, net.minecraft.world.level.block.state.BlockState a2) {}
    public net.minecraft.world.level.Level level;
    public void setChanged() {}
    public net.minecraft.core.BlockPos worldPosition;
    protected void saveAdditional(net.minecraft.world.level.storage.ValueOutput a0) {}
    protected void loadAdditional(net.minecraft.world.level.storage.ValueInput a0) {}
}
