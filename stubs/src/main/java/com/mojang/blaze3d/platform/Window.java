// Stand-in for blaze3d's Window: the stand-in client opens no real window and never initialises GLFW, so its handle is
// a plain non-zero number (LWJGL refuses 0) and GLFW polls every key and mouse button on it as released.
package com.mojang.blaze3d.platform;

public class Window {
    public long handle() {
        return 1L;
    }

    public int getGuiScaledWidth() {
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }
}
