// Stand-in for Minecraft's DefaultRandomPos: random walk targets around a mob, away from or toward a point; a spot counts when the mob could stand there on the ground and reach it.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    private static final int ATTEMPTS = 10;

    private DefaultRandomPos() {
    }

    /** A spot within the horizontal and vertical ranges around the mob, or null. */
    public static Vec3 getPos(PathfinderMob mob, int horizontalRange, int verticalRange) {
        RandomSource random = mob.getRandom();
        for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
            int dx = random.nextInt(2 * horizontalRange + 1) - horizontalRange;
            int dy = random.nextInt(2 * verticalRange + 1) - verticalRange;
            int dz = random.nextInt(2 * horizontalRange + 1) - horizontalRange;
            Vec3 spot = usableSpot(mob, mob.blockPosition().offset(dx, dy, dz), verticalRange);
            if (spot != null) {
                return spot;
            }
        }
        return null;
    }

    /** A spot on the side of the mob facing away from the point, or null. */
    public static Vec3 getPosAway(PathfinderMob mob, int horizontalRange, int verticalRange, Vec3 awayFrom) {
        double dirX = mob.getX() - awayFrom.x;
        double dirZ = mob.getZ() - awayFrom.z;
        return getPosInDirection(mob, horizontalRange, verticalRange, dirX, dirZ, Math.PI / 2.0);
    }

    /** A spot toward the point, within the given angle either side of its direction, or null. */
    public static Vec3 getPosTowards(PathfinderMob mob, int horizontalRange, int verticalRange, Vec3 towards,
            double maxXzRadiansDifference) {
        double dirX = towards.x - mob.getX();
        double dirZ = towards.z - mob.getZ();
        return getPosInDirection(mob, horizontalRange, verticalRange, dirX, dirZ, maxXzRadiansDifference);
    }

    private static Vec3 getPosInDirection(PathfinderMob mob, int horizontalRange, int verticalRange,
            double dirX, double dirZ, double maxAngle) {
        if (dirX == 0.0 && dirZ == 0.0) {
            return getPos(mob, horizontalRange, verticalRange);
        }
        RandomSource random = mob.getRandom();
        double heading = Math.atan2(dirZ, dirX);
        for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
            double angle = heading + (random.nextFloat() * 2.0 - 1.0) * maxAngle;
            double distance = Math.sqrt(random.nextFloat()) * horizontalRange;
            int dx = (int) Math.round(Math.cos(angle) * distance);
            int dz = (int) Math.round(Math.sin(angle) * distance);
            int dy = random.nextInt(2 * verticalRange + 1) - verticalRange;
            Vec3 spot = usableSpot(mob, mob.blockPosition().offset(dx, dy, dz), verticalRange);
            if (spot != null) {
                return spot;
            }
        }
        return null;
    }

    /**
     * The bottom centre of a standing spot in the candidate's column, within the vertical range:
     * the candidate moved up out of solid blocks or down onto the ground, where the mob fits (air
     * at feet and head, a non-air block below) and can path to. Null when there is none.
     */
    private static Vec3 usableSpot(PathfinderMob mob, BlockPos candidate, int verticalRange) {
        BlockPos pos = candidate;
        for (int i = 0; i <= verticalRange && !mob.level().getBlockState(pos).isAir(); i++) {
            pos = pos.above();
        }
        for (int i = 0; i <= verticalRange && mob.level().getBlockState(pos.below()).isAir(); i++) {
            pos = pos.below();
        }
        boolean fits = mob.level().getBlockState(pos).isAir() && mob.level().getBlockState(pos.above()).isAir();
        boolean grounded = !mob.level().getBlockState(pos.below()).isAir();
        if (!fits || !grounded || mob.getNavigation().createPath(pos, 0) == null) {
            return null;
        }
        return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }
}
