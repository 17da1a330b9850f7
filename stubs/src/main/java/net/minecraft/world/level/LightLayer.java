// Stand-in for Minecraft's LightLayer: block light (from lamps, torches) or sky light.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK;
}
