// Stand-in for Minecraft's SpawnGroupData: only the members norveto calls.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
