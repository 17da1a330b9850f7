// Stand-in for Minecraft's LightningBolt: only the members norveto calls.
package net.minecraft.world.entity;

public class LightningBolt extends net.minecraft.world.entity.Entity {
    protected LightningBolt() {} // stand-in default
}
