// Stand-in for Minecraft's ListTag: only the members norveto calls.
package net.minecraft.nbt;

public class ListTag extends java.util.AbstractList<net.minecraft.nbt.Tag> implements net.minecraft.nbt.Tag {
    protected ListTag() {} // stand-in default
    public net.minecraft.nbt.Tag get(int index) { return null; }
    public int size() { return 0; }
    public net.minecraft.nbt.CompoundTag getCompoundOrEmpty(int a0) { return null; }
    public int getIntOr(int a0, int a1) { return 0; }
}
