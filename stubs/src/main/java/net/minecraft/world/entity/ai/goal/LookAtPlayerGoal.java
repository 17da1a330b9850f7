// Stand-in for Minecraft's LookAtPlayerGoal: only the members norveto calls.
package net.minecraft.world.entity.ai.goal;

public class LookAtPlayerGoal extends net.minecraft.world.entity.ai.goal.Goal {
    protected LookAtPlayerGoal() {} // stand-in default
    public LookAtPlayerGoal(net.minecraft.world.entity.PathfinderMob a0, java.lang.Class a1, float a2) {}
}
