// Stand-in for Minecraft's ItemEntity: only the members norveto calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerLevel;

public class ItemEntity extends net.minecraft.world.entity.Entity {
    protected ItemEntity() {} // stand-in default
    public void setPickUpDelay(int a0) {}
    public boolean isRemoved() { return false; }
    public net.minecraft.world.item.ItemStack getItem() { return null; }
    public boolean hasPickUpDelay() { return false; }
    public void setItem(net.minecraft.world.item.ItemStack a0) {}
    public ItemEntity(net.minecraft.server.level.ServerLevel a0, double a1, double a2, double a3, net.minecraft.world.item.ItemStack a4, double a5, double a6, double a7) {}
}
