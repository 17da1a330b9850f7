// Stand-in for Minecraft's ArmorStand: only the members norveto calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;

public class ArmorStand extends net.minecraft.world.entity.LivingEntity {
    protected ArmorStand() {} // stand-in default
    public void setShowArms(boolean a0) {}
}
