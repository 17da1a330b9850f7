// Stand-in for Minecraft's Vec3: only the members norveto calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class Vec3 {
    protected Vec3() {} // stand-in default
    public double x;
    public double y;
    public double z;
    public static net.minecraft.world.phys.Vec3 atCenterOf(net.minecraft.core.BlockPos a0) { return null; }
    public double distanceToSqr(net.minecraft.world.phys.Vec3 a0) { return 0; }
}
