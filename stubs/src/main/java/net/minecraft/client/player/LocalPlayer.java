// Stand-in for Minecraft's LocalPlayer: only the members norveto calls.
package net.minecraft.client.player;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer {
    protected LocalPlayer() {} // stand-in default
    public net.minecraft.core.Direction getDirection() { return null; }
    public net.minecraft.world.item.ItemStack getMainHandItem() { return null; }
    public net.minecraft.world.item.ItemStack getOffhandItem() { return null; }
    public void sendSystemMessage(net.minecraft.network.chat.MutableComponent a0) {}
    public void sendOverlayMessage(net.minecraft.network.chat.MutableComponent a0) {}
}
