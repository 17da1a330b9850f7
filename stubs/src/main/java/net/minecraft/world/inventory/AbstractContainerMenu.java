// Stand-in for Minecraft's AbstractContainerMenu: only the members norveto calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;

public class AbstractContainerMenu {
    protected AbstractContainerMenu() {} // stand-in default
    public AbstractContainerMenu(net.minecraft.world.inventory.MenuType a0, int a1) {}
    public void checkContainerSize(net.minecraft.world.Container a0, int a1) {}
    public void addDataSlots(net.minecraft.world.inventory.ContainerData a0) {}
    public void addSlot(net.minecraft.world.inventory.Slot a0) {}
    public void addStandardInventorySlots(net.minecraft.world.entity.player.Inventory a0, int a1, int a2) {}
    public void clicked(int a0, int a1, net.minecraft.world.inventory.ContainerInput a2, net.minecraft.world.entity.player.Player a3) {}
    public net.minecraft.core.NonNullList<net.minecraft.world.inventory.Slot> slots;
    public void broadcastChanges() {}
    public net.minecraft.world.item.ItemStack quickMoveStack(net.minecraft.world.entity.player.Player a0, int a1) { return null; }
    public boolean moveItemStackTo(net.minecraft.world.item.ItemStack a0, int a1, int a2, boolean a3) { return false; }
    public void removed(net.minecraft.world.entity.player.Player a0) {}
}
