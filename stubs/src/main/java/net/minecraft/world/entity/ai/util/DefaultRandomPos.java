// Stand-in for Minecraft's DefaultRandomPos: only the members norveto calls.
package net.minecraft.world.entity.ai.util;

public class DefaultRandomPos {
    protected DefaultRandomPos() {} // stand-in default
    public static net.minecraft.world.phys.Vec3 getPos(net.minecraft.world.entity.PathfinderMob a0, int a1, int a2) { return null; }
    public static net.minecraft.world.phys.Vec3 getPosAway(net.minecraft.world.entity.PathfinderMob a0, int a1, int a2, net.minecraft.world.phys.Vec3 a3) { return null; }
    public static net.minecraft.world.phys.Vec3 getPosTowards(net.minecraft.world.entity.PathfinderMob a0, int a1, int a2, net.minecraft.world.phys.Vec3 a3, double a4) { return null; }
}
