// Stand-in for Minecraft's Slot: only the members norveto calls.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;

public class Slot {
    protected Slot() {} // stand-in default
    public Slot(net.minecraft.world.Container a0, int a1, int a2, int a3) {}
    public boolean hasItem() { return false; }
    public net.minecraft.world.item.ItemStack getItem() { return null; }
    public void setChanged() {}
    public boolean mayPlace(net.minecraft.world.item.ItemStack a0) { return false; }
    public int getMaxStackSize() { return 0; }
    public boolean mayPickup(net.minecraft.world.entity.player.Player a0) { return false; }
    public void setByPlayer(net.minecraft.world.item.ItemStack a0) {}
}
