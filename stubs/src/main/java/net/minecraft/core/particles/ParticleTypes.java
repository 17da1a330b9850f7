// Stand-in for Minecraft's ParticleTypes: only the members norveto calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static net.minecraft.core.particles.SimpleParticleType ELECTRIC_SPARK;
    public static net.minecraft.core.particles.SimpleParticleType SOUL;
    public static net.minecraft.core.particles.SimpleParticleType LARGE_SMOKE;
    public static net.minecraft.core.particles.SimpleParticleType END_ROD;
}
