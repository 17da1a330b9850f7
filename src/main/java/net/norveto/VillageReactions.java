/*
 * When a Frankenmob damages a villager or iron golem, this code sends nearby iron golems after the
 * Frankenmob, if the config allows it. Each damage event on the server is checked for a
 * FrankenMobEntity source and a victim of either type. Golems in range that were not built by a
 * player and can attack the Frankenmob get persistent anger and an immediate target. If at least
 * one golem responds, the Frankenmob's owner receives a guide criterion.
 */
package net.norveto;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.norveto.advancement.ModCriteria;
import net.norveto.entity.FrankenMobEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.phys.AABB;

public final class VillageReactions {
    /**
     * Horizontal reach around the Frankenmob's bounding box; the vertical reach is fixed at 8.
     */
    private static final int GOLEM_CALL_RADIUS = 32;

    private VillageReactions() {
    }

    public static void register() {
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, damageSource, baseDamageTaken, damageTaken, blocked) -> {
            if (!(entity.level() instanceof ServerLevel level)) {
                return;
            }

            Entity source = damageSource.getEntity();
            if (!(source instanceof FrankenMobEntity franken)) {
                return;
            }

            if (FrankenConfig.get().golemsDefendAgainstMobs && (entity instanceof Villager || entity instanceof IronGolem)) {
                callNearbyGolems(level, franken, entity);
            }
        });
    }

    private static void callNearbyGolems(ServerLevel level, FrankenMobEntity franken, LivingEntity victim) {
        AABB box = franken.getBoundingBox().inflate(GOLEM_CALL_RADIUS, 8.0, GOLEM_CALL_RADIUS);
        boolean calledAny = false;
        for (IronGolem golem : level.getEntitiesOfClass(IronGolem.class, box, LivingEntity::isAlive)) {
            // Player-built golems and golems that cannot attack the Frankenmob are left alone.
            if (!golem.isPlayerCreated() && golem.canAttack(franken)) {
                // The persistent anger target and timer keep the golem hostile, and setTarget
                // starts the attack at once.
                golem.setPersistentAngerTarget(EntityReference.of(franken));
                golem.startPersistentAngerTimer();
                golem.setTarget(franken);
                calledAny = true;
            }
        }
        // The criterion fires only if the owner's UUID is set and that player is found in this
        // level.
        if (calledAny && franken.getOwnerUUID() != null
                && level.getPlayerByUUID(franken.getOwnerUUID()) instanceof ServerPlayer owner) {
            ModCriteria.GUIDE_ACTION.trigger(owner, "pitchfork_energy");
        }
    }
}
