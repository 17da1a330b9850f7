// Stand-in for Minecraft's Villager: only the members norveto calls.
package net.minecraft.world.entity.npc.villager;

public class Villager extends net.minecraft.world.entity.PathfinderMob {
    protected Villager() {} // stand-in default
}
