// Stand-in for Minecraft's Screen: only the members norveto calls.
package net.minecraft.client.gui.screens;

public class Screen {
    protected Screen() {} // stand-in default
    protected <T> T addRenderableWidget(T widget) { return widget; }
    public void extractRenderState(net.minecraft.client.gui.GuiGraphicsExtractor a0, int a1, int a2, float a3) {}
    public void extractTransparentBackground(net.minecraft.client.gui.GuiGraphicsExtractor a0) {}
    public int width;
    public int height;
    public net.minecraft.client.gui.Font font;
    public boolean mouseClicked(net.minecraft.client.input.MouseButtonEvent a0, boolean a1) { return false; }
    public boolean mouseScrolled(double a0, double a1, double a2, double a3) { return false; }
    public boolean isPauseScreen() { return false; }
    public Screen(net.minecraft.network.chat.MutableComponent a0) {}

    /** Sets the size and lets the screen build its widgets, as the game does when a screen opens. */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}
}
