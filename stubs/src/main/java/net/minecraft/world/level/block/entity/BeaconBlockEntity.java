// Stand-in for Minecraft's BeaconBlockEntity: only the members norveto calls.
package net.minecraft.world.level.block.entity;

public class BeaconBlockEntity extends net.minecraft.world.level.block.entity.BlockEntity {
    protected BeaconBlockEntity() {} // stand-in default
}
