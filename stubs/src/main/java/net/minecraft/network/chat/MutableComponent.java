// Stand-in for Minecraft's MutableComponent: only the members norveto calls.
package net.minecraft.network.chat;

public class MutableComponent implements net.minecraft.network.chat.Component {
    protected MutableComponent() {} // stand-in default
    public net.minecraft.network.chat.MutableComponent withStyle(net.minecraft.ChatFormatting a0) { return null; }
    public net.minecraft.network.chat.MutableComponent withStyle(net.minecraft.network.chat.Style a0) { return null; }
}
