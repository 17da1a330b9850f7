// Stand-in for Minecraft's EntitySpawnReason: only the members norveto calls.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    SPAWN_ITEM_USE, EVENT;
}
