// Stand-in for Minecraft's MobCategory: only the members norveto calls.
package net.minecraft.world.entity;

public enum MobCategory {
    CREATURE;
}
