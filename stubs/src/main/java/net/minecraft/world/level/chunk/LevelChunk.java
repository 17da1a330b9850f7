// Stand-in for Minecraft's LevelChunk: a 16 by 16 column of a level; lists the block entities inside it.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;
    private final int chunkX;
    private final int chunkZ;

    public LevelChunk(Level level, int chunkX, int chunkZ) {
        this.level = level;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        // A new map is built by scanning every block entity of the level on each call; the game
        // returns the chunk's own map.
        Map<BlockPos, BlockEntity> inside = new LinkedHashMap<>();
        for (BlockEntity blockEntity : level.getAllBlockEntities()) {
            BlockPos pos = blockEntity.getBlockPos();
            if (pos.getX() >> 4 == chunkX && pos.getZ() >> 4 == chunkZ) {
                inside.put(pos, blockEntity);
            }
        }
        return inside;
    }
}
