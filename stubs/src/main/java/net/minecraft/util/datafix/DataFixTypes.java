// Stand-in for Minecraft's DataFixTypes: only the members norveto calls.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL;
}
