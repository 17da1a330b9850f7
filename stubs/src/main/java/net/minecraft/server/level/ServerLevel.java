// Stand-in for Minecraft's ServerLevel: only the members norveto calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.server.MinecraftServer;

public class ServerLevel extends net.minecraft.world.level.Level implements net.minecraft.world.level.ServerLevelAccessor {
    protected ServerLevel() {} // stand-in default
    public void addFreshEntity(net.minecraft.world.entity.Entity a0) {}
    public net.minecraft.server.level.ServerChunkCache getChunkSource() { return null; }
    public net.minecraft.server.MinecraftServer getServer() { return null; }
    public net.minecraft.world.level.storage.DimensionDataStorage getDataStorage() { return null; }
    public void sendParticles(net.minecraft.core.particles.SimpleParticleType a0, double a1, double a2, double a3, double a4, double a5, double a6, double a7, double a8) {}
    public void destroyBlockProgress(int a0, net.minecraft.core.BlockPos a1, int a2) {}
}
