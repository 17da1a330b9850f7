// Stand-in for Minecraft's GoalSelector: only the members norveto calls.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
    protected GoalSelector() {} // stand-in default
    public void addGoal(int a0, net.minecraft.world.entity.ai.goal.Goal a1) {}
}
