// Stand-in for Minecraft's AbstractArrow: only the members norveto calls.
package net.minecraft.world.entity.projectile.arrow;

public class AbstractArrow extends net.minecraft.world.entity.projectile.Projectile {
    protected AbstractArrow() {} // stand-in default
    public void setBaseDamage(double a0) {}
    public void shoot(double a0, double a1, double a2, float a3, float a4) {}
}
