// Stand-in for Minecraft's RandomLookAroundGoal: only the members norveto calls.
package net.minecraft.world.entity.ai.goal;

public class RandomLookAroundGoal extends net.minecraft.world.entity.ai.goal.Goal {
    protected RandomLookAroundGoal() {} // stand-in default
    public RandomLookAroundGoal(net.minecraft.world.entity.PathfinderMob a0) {}
}
