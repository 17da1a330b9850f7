// Stand-in for Minecraft's Style: only the members norveto calls.
package net.minecraft.network.chat;

public class Style {
    protected Style() {} // stand-in default
}
