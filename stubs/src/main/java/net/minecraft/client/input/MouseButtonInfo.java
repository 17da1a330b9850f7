// Stand-in for Minecraft's MouseButtonInfo: a mouse button (0 left, 1 right) and GLFW modifier bits.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
    /** GLFW_MOD_SHIFT. */
    public static final int MOD_SHIFT = 1;
}
