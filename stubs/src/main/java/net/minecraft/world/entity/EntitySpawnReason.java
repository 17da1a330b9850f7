// Stand-in for Minecraft's EntitySpawnReason: why an entity was spawned (passed to finalizeSpawn).
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, COMMAND, SPAWN_ITEM_USE, EVENT, TRIGGERED, MOB_SUMMONED, LOAD
}
