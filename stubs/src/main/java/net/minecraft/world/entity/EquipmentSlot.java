// Stand-in for Minecraft's EquipmentSlot: only the members norveto calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    OFFHAND, HEAD, CHEST, LEGS, FEET, MAINHAND;
    public boolean isArmor() { return false; }
}
