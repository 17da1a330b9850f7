// Stand-in for Minecraft's SimpleParticleType: only the members norveto calls.
package net.minecraft.core.particles;

public class SimpleParticleType {
}
