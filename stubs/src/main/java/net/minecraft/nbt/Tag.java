// Stand-in for Minecraft's Tag: only the members norveto calls.
package net.minecraft.nbt;

public interface Tag {
}
