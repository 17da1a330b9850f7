// Stand-in for Minecraft's BlockGetter: only the members norveto calls.
package net.minecraft.world.level;

public interface BlockGetter {
}
