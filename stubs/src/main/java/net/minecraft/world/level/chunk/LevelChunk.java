// Stand-in for Minecraft's LevelChunk: only the members norveto calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.core.BlockPos;

public class LevelChunk {
    protected LevelChunk() {} // stand-in default
    public java.util.Map<net.minecraft.core.BlockPos, net.minecraft.world.level.block.entity.BlockEntity> getBlockEntities() { return null; }
}
