// Stand-in for Minecraft's IronGolem: only the members norveto calls.
package net.minecraft.world.entity.animal.golem;

public class IronGolem extends net.minecraft.world.entity.PathfinderMob {
    protected IronGolem() {} // stand-in default
    public boolean isPlayerCreated() { return false; }
    public boolean canAttack(net.minecraft.world.entity.PathfinderMob a0) { return false; }
    public void setPersistentAngerTarget(net.minecraft.world.entity.EntityReference a0) {}
    public void startPersistentAngerTimer() {}
}
