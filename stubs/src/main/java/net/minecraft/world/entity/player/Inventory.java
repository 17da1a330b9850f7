// Stand-in for Minecraft's Inventory: only the members norveto calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory implements net.minecraft.world.Container {
    protected Inventory() {} // stand-in default
    public net.minecraft.world.entity.player.Player player;
    public boolean add(net.minecraft.world.item.ItemStack a0) { return false; }
}
