// Stand-in for Minecraft's PathType: only the members norveto calls.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    LAVA, FIRE, FIRE_IN_NEIGHBOR;
}
