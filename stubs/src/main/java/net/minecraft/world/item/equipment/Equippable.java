// Stand-in for Minecraft's Equippable: only the members norveto calls.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

public class Equippable {
    protected Equippable() {} // stand-in default
    public net.minecraft.world.entity.EquipmentSlot slot() { return null; }
}
