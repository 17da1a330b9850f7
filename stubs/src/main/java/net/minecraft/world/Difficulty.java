// Stand-in for Minecraft's Difficulty: only the members norveto calls.
package net.minecraft.world;

public class Difficulty {
    protected Difficulty() {} // stand-in default
    public float getId() { return 0; }
}
