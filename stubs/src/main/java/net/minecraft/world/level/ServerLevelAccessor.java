// Stand-in for Minecraft's ServerLevelAccessor: only the members norveto calls.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends net.minecraft.world.level.LevelAccessor {
}
