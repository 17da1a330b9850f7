// Stand-in for Minecraft's Vec3i: only the members norveto calls.
package net.minecraft.core;

public class Vec3i {
    protected Vec3i() {} // stand-in default
}
