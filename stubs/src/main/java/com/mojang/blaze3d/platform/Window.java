// Stand-in for blaze3d's Window: the stand-in client has no real window, so its handle is 0 (GLFW polls then fail).
package com.mojang.blaze3d.platform;

public class Window {
    public long handle() {
        return 0L;
    }

    public int getGuiScaledWidth() {
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }
}
