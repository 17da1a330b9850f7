// Stand-in for Minecraft's PathfinderMob: only the members norveto calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends net.minecraft.world.entity.Mob {
    protected PathfinderMob() {} // stand-in default
    public PathfinderMob(net.minecraft.world.entity.EntityType a0, net.minecraft.world.level.Level a1) {}
}
