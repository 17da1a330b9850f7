// Stand-in for Minecraft's GuiGraphicsExtractor: only the members norveto calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    protected GuiGraphicsExtractor() {} // stand-in default
    public void fill(int a0, int a1, int a2, int a3, int a4) {}
    public void horizontalLine(int a0, int a1, int a2, int a3) {}
    public void verticalLine(int a0, int a1, int a2, int a3) {}
    public org.joml.Matrix3x2fStack pose() { return null; }
    public void fakeItem(net.minecraft.world.item.ItemStack a0, int a1, int a2) {}
    public void text(net.minecraft.client.gui.Font a0, net.minecraft.network.chat.MutableComponent a1, int a2, int a3, int a4, boolean a5) {}
    public void text(net.minecraft.client.gui.Font a0, net.minecraft.network.chat.Component a1, int a2, int a3, int a4, boolean a5) {}
}
