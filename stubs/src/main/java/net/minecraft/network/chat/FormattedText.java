// Stand-in for Minecraft's FormattedText: only the members norveto calls.
package net.minecraft.network.chat;

public interface FormattedText {
}
