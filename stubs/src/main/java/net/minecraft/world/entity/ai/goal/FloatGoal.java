// Stand-in for Minecraft's FloatGoal: a mob in water or lava swims up.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    /** How far the mob rises per tick while in liquid (the stand-in has no buoyancy of its own). */
    private static final double RISE_PER_TICK = 0.04;

    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        return mob.isInWater();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        mob.setPos(mob.getX(), mob.getY() + RISE_PER_TICK, mob.getZ());
    }
}
