// Stand-in for Minecraft's MeleeAttackGoal: only the members norveto calls.
package net.minecraft.world.entity.ai.goal;

public class MeleeAttackGoal extends net.minecraft.world.entity.ai.goal.Goal {
    protected MeleeAttackGoal() {} // stand-in default
    public boolean canUse() { return false; }
    public boolean canContinueToUse() { return false; }
    public MeleeAttackGoal(net.minecraft.world.entity.PathfinderMob a0, double a1, boolean a2) {}
}
