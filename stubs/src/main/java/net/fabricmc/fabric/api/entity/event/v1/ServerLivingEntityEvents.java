// Stand-in for Fabric API's ServerLivingEntityEvents: damage events; LivingEntity.hurtServer fires AFTER_DAMAGE once damage is taken.
package net.fabricmc.fabric.api.entity.event.v1;

import net.minecraft.world.damagesource.DamageSource;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.entity.LivingEntity;

public class ServerLivingEntityEvents {
    private ServerLivingEntityEvents() {
    }

    public static final Event<AfterDamage> AFTER_DAMAGE = new Event<>(AfterDamage.class);
    public interface AfterDamage {
        void afterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken, float damageTaken, boolean blocked);
    }
}
