// Stand-in for Minecraft's Path: only the members norveto calls.
package net.minecraft.world.level.pathfinder;

public class Path {
    protected Path() {} // stand-in default
    public boolean canReach() { return false; }
}
