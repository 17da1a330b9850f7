// Stand-in for Minecraft's DamageSource: only the members norveto calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    protected DamageSource() {} // stand-in default
    public net.minecraft.world.entity.Entity getEntity() { return null; }
}
