// Stand-in for Minecraft's Font: plain metrics of the default font (6 pixels a character, 4 for a space; 9-pixel lines); no glyphs are drawn.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += text.charAt(i) == ' ' ? 4 : 6;
        }
        return width;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }
}
