// Stand-in for Minecraft's PathNavigation: only the members norveto calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;

public class PathNavigation {
    protected PathNavigation() {} // stand-in default
    public void stop() {}
    public void moveTo(net.minecraft.world.entity.LivingEntity a0, double a1) {}
    public boolean isInProgress() { return false; }
    public void moveTo(int a0, double a1, double a2, double a3) {}
    public net.minecraft.world.level.pathfinder.Path createPath(net.minecraft.core.BlockPos a0, int a1) { return null; }
    public boolean moveTo(double a0, double a1, double a2, double a3) { return false; }
    public boolean isDone() { return false; }
}
