// Stand-in for Minecraft's HitResult: only the members norveto calls.
package net.minecraft.world.phys;

public class HitResult {
    protected HitResult() {} // stand-in default
    public enum Type {
        BLOCK;
    }
}
