// Stand-in for Minecraft's MouseButtonEvent: where the mouse was clicked (GUI-scaled), which button and modifiers.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
    public int button() {
        return buttonInfo.button();
    }

    public boolean hasShiftDown() {
        return (buttonInfo.modifiers() & MouseButtonInfo.MOD_SHIFT) != 0;
    }
}
