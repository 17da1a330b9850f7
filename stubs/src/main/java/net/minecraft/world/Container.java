// Stand-in for Minecraft's Container: only the members norveto calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;

public interface Container {
    default int getContainerSize() { return 0; }
    default net.minecraft.world.item.ItemStack getItem(int a0) { return null; }
    default void setItem(int a0, net.minecraft.world.item.ItemStack a1) {}
    default boolean isEmpty() { return false; }
    default net.minecraft.world.item.ItemStack removeItem(int a0, int a1) { return null; }
    default net.minecraft.world.item.ItemStack removeItemNoUpdate(int a0) { return null; }
    default boolean canPlaceItem(int a0, net.minecraft.world.item.ItemStack a1) { return false; }
    default void setChanged() {}
    default boolean stillValid(net.minecraft.world.entity.player.Player a0) { return false; }
    default void clearContent() {}
    default void stopOpen(net.minecraft.world.entity.player.Player a0) {}
    default void startOpen(net.minecraft.world.entity.player.Player a0) {}
}
