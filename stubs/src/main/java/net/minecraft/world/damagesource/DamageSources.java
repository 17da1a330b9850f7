// Stand-in for Minecraft's DamageSources: factory methods for the damage sources entities deal and take.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Sources carry plain message ids here, where the game's carry registered damage types.
 */
public class DamageSources {
    public DamageSource generic() {
        return new DamageSource("generic");
    }

    public DamageSource onFire() {
        return new DamageSource("onFire");
    }

    public DamageSource lightningBolt() {
        return new DamageSource("lightningBolt");
    }

    public DamageSource mobAttack(LivingEntity attacker) {
        return new DamageSource("mob", attacker);
    }

    public DamageSource playerAttack(Player attacker) {
        return new DamageSource("player", attacker);
    }

    public DamageSource arrow(Entity arrow, Entity shooter) {
        return new DamageSource("arrow", arrow, shooter);
    }

    public DamageSource indirectMagic(Entity source, Entity causer) {
        return new DamageSource("indirectMagic", source, causer);
    }
}
