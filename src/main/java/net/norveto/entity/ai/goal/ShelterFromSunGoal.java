package net.norveto.entity.ai.goal;

import java.util.EnumSet;

import net.norveto.entity.FrankenMobEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Moves a mob that is burning in the sun to a nearby standable spot out of the sky, and stops as
 * soon as isSafeFromSun holds.
 */
public class ShelterFromSunGoal extends Goal {
    private final FrankenMobEntity mob;
    private BlockPos shelter;

    public ShelterFromSunGoal(FrankenMobEntity mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!(this.mob.level() instanceof ServerLevel level) || !this.mob.shouldSeekSunShelter(level)) {
            return false;
        }
        this.shelter = findShelter(level);
        return this.shelter != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.mob.level() instanceof ServerLevel level
                && this.mob.shouldSeekSunShelter(level)
                && !this.mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        this.mob.getNavigation().moveTo(this.shelter.getX() + 0.5D, this.shelter.getY(), this.shelter.getZ() + 0.5D, 1.0D);
    }

    @Override
    public void stop() {
        this.shelter = null;
        this.mob.getNavigation().stop();
    }

    /**
     * Tries ten random spots up to 10 blocks across and 3 up or down, and takes the first where the
     * mob can stand and, as isSafeFromSun checks it, the block at its eyes does not see the sky.
     */
    private BlockPos findShelter(ServerLevel level) {
        RandomSource random = this.mob.getRandom();
        int eyeOffset = (int) (this.mob.getEyeY() - this.mob.getY());
        for (int i = 0; i < 10; i++) {
            BlockPos pos = this.mob.blockPosition().offset(random.nextInt(21) - 10, random.nextInt(7) - 3, random.nextInt(21) - 10);
            if (WorkTargeting.canStandAt(level, pos) && !level.canSeeSky(pos.above(eyeOffset))) {
                return pos;
            }
        }
        return null;
    }
}
