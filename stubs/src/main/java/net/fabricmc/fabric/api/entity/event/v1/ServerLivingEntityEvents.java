// Stand-in for Fabric API's ServerLivingEntityEvents: only the members norveto calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.minecraft.world.damagesource.DamageSource;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.entity.LivingEntity;

public class ServerLivingEntityEvents {
    protected ServerLivingEntityEvents() {} // stand-in default
    public static final Event<AfterDamage> AFTER_DAMAGE = null;
    public interface AfterDamage {
        void afterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken, float damageTaken, boolean blocked);
    }
}
