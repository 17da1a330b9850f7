// Stand-in for Minecraft's LevelAccessor: a level that blocks can be read from and written to.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
