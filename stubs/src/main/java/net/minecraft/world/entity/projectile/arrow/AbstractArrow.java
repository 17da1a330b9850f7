// Stand-in for Minecraft's AbstractArrow: a projectile that hurts what it hits by its base damage times its speed.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private ItemStack pickupItem = ItemStack.EMPTY;
    private ItemStack firedFromWeapon = ItemStack.EMPTY;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /** An arrow leaving the owner's eyes. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level,
            ItemStack pickupItem, ItemStack firedFromWeapon) {
        this(type, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        this.pickupItem = pickupItem.copy();
        this.firedFromWeapon = firedFromWeapon == null ? ItemStack.EMPTY : firedFromWeapon.copy();
    }

    public double getBaseDamage() {
        return baseDamage;
    }

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    @Override
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        super.shoot(x, y, z, velocity, inaccuracy);
    }

    /** Damage is the base damage times the speed, rounded up, as the game does. */
    @Override
    protected void onHitEntity(Entity entity) {
        Vec3 motion = getDeltaMovement();
        double speed = Math.sqrt(motion.x * motion.x + motion.y * motion.y + motion.z * motion.z);
        int damage = (int) Math.ceil(Math.max(speed * baseDamage, 0.0));
        if (level() instanceof ServerLevel serverLevel) {
            entity.hurtServer(serverLevel, damageSources().arrow(this, getOwner() != null ? getOwner() : this), damage);
        }
        discard();
    }

    /** Stuck arrows are not kept in the stand-in; the arrow is removed where it lands. */
    @Override
    protected void onHitBlock(BlockPos pos) {
        discard();
    }
}
