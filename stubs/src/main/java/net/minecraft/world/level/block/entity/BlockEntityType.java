// Stand-in for Minecraft's BlockEntityType: only the members norveto calls.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    protected BlockEntityType() {} // stand-in default
}
