// Stand-in for Minecraft's ThrownSplashPotion: only the members norveto calls.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerLevel;

public class ThrownSplashPotion extends net.minecraft.world.entity.projectile.Projectile {
    protected ThrownSplashPotion() {} // stand-in default
    public ThrownSplashPotion(net.minecraft.server.level.ServerLevel a0, net.minecraft.world.entity.PathfinderMob a1, net.minecraft.world.item.ItemStack a2) {}
    public void shoot(double a0, double a1, double a2, float a3, float a4) {}
}
