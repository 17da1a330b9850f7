// Stand-in for Minecraft's Shapes: only the members norveto calls.
package net.minecraft.world.phys.shapes;

public class Shapes {
    protected Shapes() {} // stand-in default
    public static net.minecraft.world.phys.shapes.VoxelShape box(double a0, double a1, double a2, double a3, int a4, int a5) { return null; }
    public static net.minecraft.world.phys.shapes.VoxelShape block() { return null; }
}
