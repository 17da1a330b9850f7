// Stand-in for Minecraft's PathNavigation: plain navigation; a target within the mob's follow range is reachable, and the mob walks straight at it.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    /** How close counts as arrived, in blocks. */
    private static final double ARRIVAL_DISTANCE = 0.05;

    protected final Mob mob;
    protected final Level level;
    private Path path;
    private Vec3 target;
    private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** A path to the block when it lies within the mob's follow range, else null. */
    public Path createPath(BlockPos pos, int accuracy) {
        double range = mob.getAttribute(Attributes.FOLLOW_RANGE) != null
                ? mob.getAttributeValue(Attributes.FOLLOW_RANGE)
                : 16.0;
        double distanceSqr = mob.distanceToSqr(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        return distanceSqr <= range * range ? new Path(pos, true) : null;
    }

    public Path createPath(Entity entity, int accuracy) {
        return createPath(entity.blockPosition(), accuracy);
    }

    /** Starts walking to the point; false when it is out of reach. */
    public boolean moveTo(double x, double y, double z, double speedModifier) {
        Path newPath = createPath(BlockPos.containing(x, y, z), 1);
        if (newPath == null) {
            return false;
        }
        this.path = newPath;
        this.target = new Vec3(x, y, z);
        this.targetEntity = null;
        this.speedModifier = speedModifier;
        return true;
    }

    /** Starts walking after the entity, following it as it moves; false when it is out of reach. */
    public boolean moveTo(Entity entity, double speedModifier) {
        Path newPath = createPath(entity, 1);
        if (newPath == null) {
            return false;
        }
        this.path = newPath;
        this.target = entity.position();
        this.targetEntity = entity;
        this.speedModifier = speedModifier;
        return true;
    }

    /** Each tick: done once the mob stands at the target, else the move control is aimed at it. */
    public void tick() {
        if (isDone()) {
            return;
        }
        if (targetEntity != null) {
            if (targetEntity.isRemoved()) {
                stop();
                return;
            }
            target = targetEntity.position();
        }
        if (mob.distanceToSqr(target.x, target.y, target.z) <= ARRIVAL_DISTANCE * ARRIVAL_DISTANCE) {
            stop();
            return;
        }
        mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speedModifier);
    }

    public boolean isDone() {
        return path == null;
    }

    public boolean isInProgress() {
        return !isDone();
    }

    public void stop() {
        path = null;
        target = null;
        targetEntity = null;
    }
}
