// Stand-in for Minecraft's AABB: only the members norveto calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB {
    protected AABB() {} // stand-in default
    public AABB(net.minecraft.core.BlockPos a0) {}
    public double getXsize() { return 0; }
    public double getZsize() { return 0; }
    public double getYsize() { return 0; }
    public net.minecraft.world.phys.AABB inflate(double a0, double a1, double a2) { return null; }
    public net.minecraft.world.phys.AABB inflate(double a0) { return null; }
    public AABB(double a0, double a1, double a2, double a3, double a4, double a5) {}
    public boolean intersects(net.minecraft.world.phys.AABB a0) { return false; }
}
