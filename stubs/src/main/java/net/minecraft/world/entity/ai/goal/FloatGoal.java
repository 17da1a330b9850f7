// Stand-in for Minecraft's FloatGoal: only the members norveto calls.
package net.minecraft.world.entity.ai.goal;

public class FloatGoal extends net.minecraft.world.entity.ai.goal.Goal {
    protected FloatGoal() {} // stand-in default
    public FloatGoal(net.minecraft.world.entity.PathfinderMob a0) {}
}
