// Stand-in for blaze3d's Window: only the members norveto calls.
package com.mojang.blaze3d.platform;

public class Window {
    protected Window() {} // stand-in default
    public long handle() { return 0; }
}
