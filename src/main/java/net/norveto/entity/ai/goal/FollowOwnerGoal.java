package net.norveto.entity.ai.goal;

import java.util.EnumSet;

import net.norveto.entity.FrankenMobEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Follows the owner while the mob is free or on a task that goes along with the owner. Following
 * starts only beyond START_DISTANCE, so work goals still run near the owner.
 */
public class FollowOwnerGoal extends Goal {
    private static final double START_DISTANCE = 10.0D;
    private static final double STOP_DISTANCE = 3.0D;

    private final FrankenMobEntity mob;
    private final double speed;
    private Player owner;
    private int repathTimer;

    public FollowOwnerGoal(FrankenMobEntity mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return canFollow() && this.mob.distanceToSqr(this.owner) > START_DISTANCE * START_DISTANCE;
    }

    @Override
    public boolean canContinueToUse() {
        return canFollow() && this.mob.distanceToSqr(this.owner) > STOP_DISTANCE * STOP_DISTANCE;
    }

    @Override
    public void start() {
        this.repathTimer = 0;
    }

    @Override
    public void stop() {
        this.owner = null;
        this.mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        this.mob.getLookControl().setLookAt(this.owner, 10.0f, 30.0f);
        // The owner keeps moving, so the path is renewed every 10 goal ticks.
        if (--this.repathTimer <= 0) {
            this.repathTimer = 10;
            this.mob.getNavigation().moveTo(this.owner, this.speed);
        }
    }

    /** Looks the owner up again each time, since getOwnerPlayer is null once they leave this level. */
    private boolean canFollow() {
        this.owner = this.mob.getOwnerPlayer();
        return this.owner != null
                && !this.owner.isSpectator()
                && !this.mob.isStaying()
                && !this.mob.isDepositing()
                && !this.mob.shouldYieldFollowForCombat()
                && (this.mob.getAssignedTask() == FrankenMobEntity.Task.NONE || this.mob.shouldFollowWhileWorking());
    }
}
