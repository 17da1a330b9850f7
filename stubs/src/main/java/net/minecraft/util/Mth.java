// Stand-in for Minecraft's Mth: only the members norveto calls.
package net.minecraft.util;

public class Mth {
    protected Mth() {} // stand-in default
    public static float sin(float a0) { return 0; }
}
