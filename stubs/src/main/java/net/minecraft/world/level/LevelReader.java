// Stand-in for Minecraft's LevelReader: a block getter the mod names as a level to read from.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
