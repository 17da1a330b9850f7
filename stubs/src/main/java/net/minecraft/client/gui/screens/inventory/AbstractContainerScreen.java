// Stand-in for Minecraft's AbstractContainerScreen: only the members norveto calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.client.gui.screens.Screen;

public class AbstractContainerScreen<T extends net.minecraft.world.inventory.AbstractContainerMenu> extends net.minecraft.client.gui.screens.Screen {
    protected AbstractContainerScreen() {} // stand-in default
    public int titleLabelX;
    public int titleLabelY;
    public int inventoryLabelX;
    public int inventoryLabelY;
    protected void init() {}
    public int leftPos;
    public int topPos;
    public int imageWidth;
    public int imageHeight;
    public T menu;
    public net.minecraft.network.chat.Component title;
    public net.minecraft.network.chat.Component playerInventoryTitle;
    public boolean mouseClicked(net.minecraft.client.input.MouseButtonEvent a0, boolean a1) { return false; }
    public boolean mouseScrolled(double a0, double a1, double a2, double a3) { return false; }
    public AbstractContainerScreen(net.minecraft.world.inventory.AbstractContainerMenu a0, net.minecraft.world.entity.player.Inventory a1, net.minecraft.network.chat.Component a2, int a3, int a4) {}
    public void extractBackground(net.minecraft.client.gui.GuiGraphicsExtractor a0, int a1, int a2, float a3) {}
    protected void extractLabels(net.minecraft.client.gui.GuiGraphicsExtractor a0, int a1, int a2) {}
}
