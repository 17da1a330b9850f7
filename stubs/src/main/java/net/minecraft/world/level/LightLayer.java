// Stand-in for Minecraft's LightLayer: only the members norveto calls.
package net.minecraft.world.level;

public enum LightLayer {
    BLOCK;
}
