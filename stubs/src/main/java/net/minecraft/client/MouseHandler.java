// Stand-in for Minecraft's MouseHandler: only the scroll handler norveto's client mixin targets; mixins are applied only by the real loader.
package net.minecraft.client;

public class MouseHandler {
    private void onScroll(long window, double xOffset, double yOffset) {
    }
}
