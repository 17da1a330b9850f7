// Stand-in for Minecraft's Font: only the members norveto calls.
package net.minecraft.client.gui;

public class Font {
    protected Font() {} // stand-in default
    public int width(java.lang.String a0) { return 0; }
    public int width(net.minecraft.network.chat.FormattedText a0) { return 0; }
}
