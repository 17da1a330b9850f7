// Stand-in for Minecraft's Goal: only the members norveto calls.
package net.minecraft.world.entity.ai.goal;

public class Goal {
    protected Goal() {} // stand-in default
    public boolean canUse() { return false; }
    public boolean canContinueToUse() { return false; }
    public void start() {}
    public void stop() {}
    public void tick() {}
    public boolean requiresUpdateEveryTick() { return false; }
    public void setFlags(java.util.EnumSet a0) {}
    public enum Flag {
        MOVE, LOOK;
    }
}
