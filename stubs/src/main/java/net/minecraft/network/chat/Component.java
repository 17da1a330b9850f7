// Stand-in for Minecraft's Component: only the members norveto calls.
package net.minecraft.network.chat;

public interface Component extends net.minecraft.network.chat.FormattedText {
    static net.minecraft.network.chat.MutableComponent literal(java.lang.String a0) { return null; }
    static net.minecraft.network.chat.MutableComponent empty() { return null; }
    static net.minecraft.network.chat.MutableComponent translatable(java.lang.String a0) { return null; }
    default java.lang.String getString() { return null; }
    default net.minecraft.network.chat.Style getStyle() { return null; }
}
