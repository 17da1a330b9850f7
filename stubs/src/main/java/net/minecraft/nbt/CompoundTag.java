// Stand-in for Minecraft's CompoundTag: only the members norveto calls.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import java.util.Optional;

public class CompoundTag implements net.minecraft.nbt.Tag {
    public static com.mojang.serialization.Codec<net.minecraft.nbt.CompoundTag> CODEC;
    public java.util.Optional<long[]> getLongArray(java.lang.String a0) { return null; }
    public CompoundTag() {}
    public void putLongArray(java.lang.String a0, long[] a1) {}
    public boolean contains(java.lang.String a0) { return false; }
    public net.minecraft.nbt.CompoundTag getCompoundOrEmpty(java.lang.String a0) { return null; }
    public java.util.Optional<byte[]> getByteArray(java.lang.String a0) { return null; }
    public int getIntOr(java.lang.String a0, int a1) { return 0; }
    public int getShortOr(java.lang.String a0, short a1) { return 0; }
    public java.util.Set<java.lang.String> keySet() { return null; }
    public int size() { return 0; }
    public net.minecraft.nbt.ListTag getListOrEmpty(java.lang.String a0) { return null; }
    public java.lang.String getStringOr(java.lang.String a0, java.lang.String a1) { return null; }
    public boolean isEmpty() { return false; }
}
