// Stand-in for Minecraft's Mirror: only the members norveto calls.
package net.minecraft.world.level.block;

public enum Mirror {
    FRONT_BACK, LEFT_RIGHT;
}
