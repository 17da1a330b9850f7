// Stand-in for Minecraft's EntityHitResult: only the members norveto calls.
package net.minecraft.world.phys;

public class EntityHitResult extends net.minecraft.world.phys.HitResult {
    protected EntityHitResult() {} // stand-in default
}
