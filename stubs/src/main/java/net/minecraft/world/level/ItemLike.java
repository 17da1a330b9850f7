// Stand-in for Minecraft's ItemLike: only the members norveto calls.
package net.minecraft.world.level;

public interface ItemLike {
}
