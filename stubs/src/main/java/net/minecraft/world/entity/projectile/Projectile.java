// Stand-in for Minecraft's Projectile: only the members norveto calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public class Projectile extends net.minecraft.world.entity.Entity {
    protected Projectile() {} // stand-in default
}
