// Stand-in for Minecraft's ServerChunkCache: only the members norveto calls.
package net.minecraft.server.level;

public class ServerChunkCache {
    protected ServerChunkCache() {} // stand-in default
    public net.minecraft.world.level.chunk.LevelChunk getChunkNow(int a0, int a1) { return null; }
}
