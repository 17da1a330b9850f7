// Stand-in for Minecraft's Sensing: line of sight from a mob's eyes, blocked by any non-air block between.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;

public class Sensing {
    private static final double STEP = 0.25;
    private static final double MAX_DISTANCE = 128.0;

    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    /** Called each mob tick; sight is computed on demand here, so there is nothing to reset. */
    public void tick() {
    }

    /**
     * Walks the segment from the mob's eyes to the other's eyes in quarter-block steps; any block
     * there that is not air (other than the blocks the two stand in) blocks the sight.
     */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != mob.level()) {
            return false;
        }
        double fromX = mob.getX();
        double fromY = mob.getEyeY();
        double fromZ = mob.getZ();
        double dx = other.getX() - fromX;
        double dy = other.getEyeY() - fromY;
        double dz = other.getZ() - fromZ;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance > MAX_DISTANCE) {
            return false;
        }
        BlockPos start = BlockPos.containing(fromX, fromY, fromZ);
        BlockPos end = BlockPos.containing(other.getX(), other.getEyeY(), other.getZ());
        int steps = (int) Math.ceil(distance / STEP);
        for (int i = 1; i < steps; i++) {
            double share = (double) i / steps;
            BlockPos pos = BlockPos.containing(fromX + dx * share, fromY + dy * share, fromZ + dz * share);
            if (pos.equals(start) || pos.equals(end)) {
                continue;
            }
            BlockState state = mob.level().getBlockState(pos);
            if (!state.isAir()) {
                return false;
            }
        }
        return true;
    }
}
