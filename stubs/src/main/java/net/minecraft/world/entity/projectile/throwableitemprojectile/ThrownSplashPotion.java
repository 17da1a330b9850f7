// Stand-in for Minecraft's ThrownSplashPotion: a thrown potion that, where it lands, gives its effects to living entities within 4 blocks (instant ones heal or harm).
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ThrownSplashPotion extends Projectile {
    private static final double SPLASH_RADIUS = 4.0;

    private ItemStack item = ItemStack.EMPTY;

    public ThrownSplashPotion(EntityType<? extends ThrownSplashPotion> type, Level level) {
        super(type, level);
    }

    /** A potion leaving the thrower's eyes. */
    public ThrownSplashPotion(Level level, LivingEntity owner, ItemStack item) {
        this(EntityType.SPLASH_POTION, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        this.item = item.copy();
    }

    @Override
    protected void onHitEntity(Entity entity) {
        splash();
    }

    @Override
    protected void onHitBlock(BlockPos pos) {
        splash();
    }

    private void splash() {
        if (level() instanceof ServerLevel serverLevel) {
            PotionContents contents = item.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
            AABB area = getBoundingBox().inflate(SPLASH_RADIUS, 2.0, SPLASH_RADIUS);
            for (LivingEntity target : serverLevel.getEntitiesOfClass(LivingEntity.class, area)) {
                if (!target.isAlive() || target.distanceToSqr(this) > SPLASH_RADIUS * SPLASH_RADIUS) {
                    continue;
                }
                for (MobEffectInstance effect : contents.getAllEffects()) {
                    // Every target gets each effect at full strength and full duration wherever it
                    // stands in range; in the game the duration or instant amount shrinks with
                    // distance from the impact and falls to nothing at 4 blocks, except for an
                    // entity hit directly.
                    apply(serverLevel, target, effect);
                }
            }
        }
        discard();
    }

    /** Instant health heals 4 per level (harms the undead); instant damage the reverse; others last. */
    private void apply(ServerLevel level, LivingEntity target, MobEffectInstance effect) {
        boolean healing = effect.getEffect().is(MobEffects.INSTANT_HEALTH);
        boolean harming = effect.getEffect().is(MobEffects.INSTANT_DAMAGE);
        if (!healing && !harming) {
            target.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier(),
                    effect.isAmbient(), effect.isVisible()));
            return;
        }
        boolean heals = healing != target.isInvertedHealAndHarm();
        if (heals) {
            target.heal(4 << effect.getAmplifier());
        } else {
            Entity owner = getOwner();
            target.hurtServer(level, damageSources().indirectMagic(this, owner != null ? owner : this), 6 << effect.getAmplifier());
        }
    }
}
