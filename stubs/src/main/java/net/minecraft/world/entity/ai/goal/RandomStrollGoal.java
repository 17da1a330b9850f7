// Stand-in for Minecraft's RandomStrollGoal: only the members norveto calls.
package net.minecraft.world.entity.ai.goal;

public class RandomStrollGoal extends net.minecraft.world.entity.ai.goal.Goal {
    protected RandomStrollGoal() {} // stand-in default
    public RandomStrollGoal(net.minecraft.world.entity.PathfinderMob a0, double a1) {}
}
