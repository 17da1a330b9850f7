// Stand-in for Minecraft's Direction: only the members norveto calls.
package net.minecraft.core;

public enum Direction {
    NORTH, UP;
    public java.lang.String getName() { return null; }
    public net.minecraft.core.Direction.Axis getAxis() { return null; }
    public net.minecraft.core.Direction getClockWise() { return null; }
    public net.minecraft.core.Direction getOpposite() { return null; }
    public net.minecraft.core.Direction getCounterClockWise() { return null; }
    public static net.minecraft.core.Direction byName(java.lang.String a0) { return null; }
    public enum Axis {
        Y;
        public boolean isHorizontal() { return false; }
    }
    public enum Plane implements java.lang.Iterable<net.minecraft.core.Direction> {
        HORIZONTAL;
        public java.util.Iterator<net.minecraft.core.Direction> iterator() { return null; }
    }
}
