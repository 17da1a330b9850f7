// Stand-in for Minecraft's DifficultyInstance: only the members norveto calls.
package net.minecraft.world;

public class DifficultyInstance {
    protected DifficultyInstance() {} // stand-in default
}
