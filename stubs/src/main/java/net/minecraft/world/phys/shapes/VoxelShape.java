// Stand-in for Minecraft's VoxelShape: only the members norveto calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public class VoxelShape {
    protected VoxelShape() {} // stand-in default
    public boolean isEmpty() { return false; }
    public double max(net.minecraft.core.Direction.Axis a0) { return 0; }
}
