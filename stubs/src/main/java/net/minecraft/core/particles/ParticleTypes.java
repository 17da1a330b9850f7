// Stand-in for Minecraft's ParticleTypes: only the members norveto calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static SimpleParticleType ELECTRIC_SPARK;
    public static SimpleParticleType SOUL;
    public static SimpleParticleType LARGE_SMOKE;
    public static SimpleParticleType END_ROD;
}
