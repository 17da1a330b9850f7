// Stand-in for Minecraft's ItemContainerContents: only the members norveto calls.
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemStack;

public class ItemContainerContents {
    protected ItemContainerContents() {} // stand-in default
    public java.util.stream.Stream<net.minecraft.world.item.ItemStack> nonEmptyItemCopyStream() { return null; }
}
