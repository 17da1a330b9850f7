// Stand-in for Minecraft's Projectile: an owned entity that flies by its motion under gravity and hits the first entity or block in its way.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    /** A projectile that has flown this long without hitting anything is removed. */
    private static final int MAX_FLIGHT_TICKS = 1200;

    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    /** Gravity per tick, in blocks per tick. */
    protected double getDefaultGravity() {
        return 0.05;
    }

    /**
     * Aims along the direction at the given speed; inaccuracy spreads the aim randomly, as the
     * game does (about 0.0075 blocks of spread per point per block of flight).
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        if (length == 0.0) {
            return;
        }
        double spread = 0.0075 * inaccuracy;
        double dx = x / length + gaussian() * spread;
        double dy = y / length + gaussian() * spread;
        double dz = z / length + gaussian() * spread;
        setDeltaMovement(dx * velocity, dy * velocity, dz * velocity);
        setYRot((float) (Math.toDegrees(Math.atan2(dx, dz))));
        setXRot((float) (Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)))));
    }

    private double gaussian() {
        // Sum of uniforms: close enough to the game's Gaussian spread for aiming.
        return (random.nextFloat() + random.nextFloat() + random.nextFloat() - 1.5) * 2.0;
    }

    /** Moves by the motion in small steps; the first entity (not the owner) or solid block met is hit. */
    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) {
            return;
        }
        if (tickCount > MAX_FLIGHT_TICKS) {
            discard();
            return;
        }
        Vec3 motion = getDeltaMovement();
        double length = Math.sqrt(motion.x * motion.x + motion.y * motion.y + motion.z * motion.z);
        int steps = Math.max(1, (int) Math.ceil(length / 0.25));
        for (int i = 0; i < steps && !isRemoved(); i++) {
            setPos(getX() + motion.x / steps, getY() + motion.y / steps, getZ() + motion.z / steps);
            Entity hitEntity = findHitEntity();
            if (hitEntity != null) {
                onHitEntity(hitEntity);
                return;
            }
            BlockPos pos = blockPosition();
            if (!level().getBlockState(pos).isAir()) {
                onHitBlock(pos);
                return;
            }
        }
        setDeltaMovement(motion.x * 0.99, motion.y * 0.99 - getDefaultGravity(), motion.z * 0.99);
    }

    private Entity findHitEntity() {
        AABB box = getBoundingBox().inflate(0.3);
        for (LivingEntity candidate : level().getEntitiesOfClass(LivingEntity.class, box)) {
            if (candidate != owner && candidate.isAlive() && (tickCount > 1 || candidate != owner)) {
                return candidate;
            }
        }
        return null;
    }

    protected void onHitEntity(Entity entity) {
        discard();
    }

    protected void onHitBlock(BlockPos pos) {
        discard();
    }
}
