// Stand-in for Minecraft's Sensing: only the members norveto calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.LivingEntity;

public class Sensing {
    protected Sensing() {} // stand-in default
    public boolean hasLineOfSight(net.minecraft.world.entity.LivingEntity a0) { return false; }
}
