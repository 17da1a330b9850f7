// Stand-in for Minecraft's IronGolem: a village guard with persistent anger at a target; player-made golems spare players.
package net.minecraft.world.entity.animal.golem;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's iron golem, this stub adds no AI goals, so it never picks or attacks a target
 * by itself.
 */
public class IronGolem extends PathfinderMob {
    /** The game draws the anger time from 20 to 39 seconds. */
    private static final int MIN_ANGER_TICKS = 20 * 20;
    private static final int ANGER_TICKS_SPREAD = 20 * 20;

    private boolean playerCreated;
    private EntityReference<LivingEntity> persistentAngerTarget;
    private int remainingPersistentAngerTime;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The game's golem also gets full knockback resistance and a one-block step height, which
        // this stub leaves out.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 100.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.ATTACK_DAMAGE, 15.0);
    }

    public boolean isPlayerCreated() {
        return playerCreated;
    }

    public void setPlayerCreated(boolean playerCreated) {
        this.playerCreated = playerCreated;
    }

    /** Player-made golems never attack players; no golem attacks creepers. */
    @Override
    public boolean canAttack(LivingEntity target) {
        if (playerCreated && target instanceof Player) {
            return false;
        }
        return !(target instanceof Creeper) && super.canAttack(target);
    }

    public void setPersistentAngerTarget(EntityReference<LivingEntity> target) {
        this.persistentAngerTarget = target;
    }

    public UUID getPersistentAngerTarget() {
        return persistentAngerTarget == null ? null : persistentAngerTarget.getUUID();
    }

    public void startPersistentAngerTimer() {
        remainingPersistentAngerTime = MIN_ANGER_TICKS + random.nextInt(ANGER_TICKS_SPREAD);
    }

    public boolean isAngry() {
        return remainingPersistentAngerTime > 0;
    }

    /** Anger counts down; when it runs out the golem forgets the angry target. */
    @Override
    protected void customServerAiStep(ServerLevel level) {
        if (remainingPersistentAngerTime > 0 && --remainingPersistentAngerTime == 0) {
            LivingEntity target = getTarget();
            Entity angerEntity = persistentAngerTarget == null ? null : persistentAngerTarget.getEntity();
            persistentAngerTarget = null;
            if (target != null && target == angerEntity) {
                setTarget(null);
            }
        }
    }
}
