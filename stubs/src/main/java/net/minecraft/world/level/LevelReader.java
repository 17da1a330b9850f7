// Stand-in for Minecraft's LevelReader: a block getter with a height range and sky access.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    int getMinY();

    int getMaxY();

    boolean canSeeSky(BlockPos pos);
}
