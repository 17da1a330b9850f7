// Stand-in for Minecraft's ProjectileUtil: the arrow a mob shoots from its bow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;

public class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** An arrow at the mob's eyes, owned by it; power scales its base damage as a drawn bow does. */
    public static AbstractArrow getMobArrow(LivingEntity mob, ItemStack arrowStack, float power, ItemStack weapon) {
        Arrow arrow = new Arrow(mob.level(), mob, arrowStack.copyWithCount(1), weapon);
        arrow.setBaseDamage(arrow.getBaseDamage() * Math.max(0.1f, power));
        return arrow;
    }
}
