// Stand-in for Fabric API's ServerEntityCombatEvents: kill events; LivingEntity.die fires AFTER_KILLED_OTHER_ENTITY for the killer.
package net.fabricmc.fabric.api.entity.event.v1;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.server.level.ServerLevel;

public class ServerEntityCombatEvents {
    private ServerEntityCombatEvents() {
    }

    /**
     * Built by the stub Event, not EventFactory; its listeners take no phases.
     */
    public static final Event<AfterKilledOtherEntity> AFTER_KILLED_OTHER_ENTITY = new Event<>(AfterKilledOtherEntity.class);
    public interface AfterKilledOtherEntity {
        void afterKilledOtherEntity(ServerLevel level, Entity entity, LivingEntity killedEntity, DamageSource damageSource);
    }
}
