// Stand-in for Minecraft's ClientLevel: only the members norveto calls.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
    protected ClientLevel() {} // stand-in default
    public long getGameTime() { return 0; }
    public void addParticle(net.minecraft.core.particles.SimpleParticleType a0, double a1, double a2, double a3, double a4, double a5, double a6) {}
    public net.minecraft.world.level.block.state.BlockState getBlockState(net.minecraft.core.BlockPos a0) { return null; }
}
