// Stand-in for Minecraft's Path: the way to a target block and whether it reaches it (navigation walks straight, so there are no nodes).
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public class Path {
    private final boolean reached;

    public Path(BlockPos target, boolean reached) {
        this.reached = reached;
    }

    public boolean canReach() {
        return reached;
    }
}
