// Stand-in for Minecraft's PanicGoal: only the members norveto calls.
package net.minecraft.world.entity.ai.goal;

public class PanicGoal extends net.minecraft.world.entity.ai.goal.Goal {
    protected PanicGoal() {} // stand-in default
    public PanicGoal(net.minecraft.world.entity.PathfinderMob a0, double a1) {}
    public boolean canUse() { return false; }
    public boolean canContinueToUse() { return false; }
}
