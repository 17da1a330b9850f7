// Stand-in for Minecraft's MenuProvider: only the members norveto calls.
package net.minecraft.world;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public interface MenuProvider {
    default net.minecraft.network.chat.Component getDisplayName() { return null; }
    default net.minecraft.world.inventory.AbstractContainerMenu createMenu(int a0, net.minecraft.world.entity.player.Inventory a1, net.minecraft.world.entity.player.Player a2) { return null; }
}
