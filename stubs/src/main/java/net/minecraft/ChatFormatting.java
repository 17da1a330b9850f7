// Stand-in for Minecraft's ChatFormatting: only the members norveto calls.
package net.minecraft;

public enum ChatFormatting {
    GRAY, GREEN, AQUA, LIGHT_PURPLE, GOLD, WHITE, DARK_PURPLE, DARK_GRAY, YELLOW, DARK_GREEN, RED;
}
