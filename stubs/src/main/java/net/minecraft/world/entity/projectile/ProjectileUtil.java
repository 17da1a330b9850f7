// Stand-in for Minecraft's ProjectileUtil: only the members norveto calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public class ProjectileUtil {
    protected ProjectileUtil() {} // stand-in default
    public static net.minecraft.world.entity.projectile.arrow.AbstractArrow getMobArrow(net.minecraft.world.entity.PathfinderMob a0, net.minecraft.world.item.ItemStack a1, float a2, net.minecraft.world.item.ItemStack a3) { return null; }
}
