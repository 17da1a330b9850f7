// Stand-in for Minecraft's MutableComponent: literal text or a translation key, read through Language.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String translationKey;
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String translationKey) {
        this.literal = literal;
        this.translationKey = translationKey;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return withStyle(new Style(format));
    }

    public MutableComponent withStyle(Style style) {
        // Replaces the whole style, whereas the game merges the given style over the current one,
        // so earlier formatting is lost here.
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        return literal != null ? literal : Language.getInstance().getOrDefault(translationKey);
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String toString() {
        return getString();
    }
}
