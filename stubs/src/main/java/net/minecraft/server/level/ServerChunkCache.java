// Stand-in for Minecraft's ServerChunkCache: every chunk of the stand-in level is loaded; a chunk is a view of the level's blocks inside it.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public LevelChunk getChunkNow(int chunkX, int chunkZ) {
        return new LevelChunk(level, chunkX, chunkZ);
    }
}
