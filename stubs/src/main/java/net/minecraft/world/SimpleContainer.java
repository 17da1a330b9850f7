// Stand-in for Minecraft's SimpleContainer: only the members norveto calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements net.minecraft.world.Container {
    protected SimpleContainer() {} // stand-in default
    public SimpleContainer(int a0) {}
    public void setItem(int a0, net.minecraft.world.item.ItemStack a1) {}
}
