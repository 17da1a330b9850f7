// Stand-in for Minecraft's ClipContext: only the members norveto calls.
package net.minecraft.world.level;

public class ClipContext {
    protected ClipContext() {} // stand-in default
    public enum Fluid {
        NONE;
    }
}
