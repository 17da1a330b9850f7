// Stand-in for Minecraft's LookControl: only the members norveto calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.LivingEntity;

public class LookControl {
    protected LookControl() {} // stand-in default
    public void setLookAt(net.minecraft.world.entity.LivingEntity a0, float a1, float a2) {}
    public void setLookAt(net.minecraft.world.phys.Vec3 a0) {}
    public void setLookAt(double a0, double a1, double a2) {}
}
