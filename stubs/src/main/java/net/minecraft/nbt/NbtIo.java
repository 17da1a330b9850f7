// Stand-in for Minecraft's NbtIo: only the members norveto calls.
package net.minecraft.nbt;

public class NbtIo {
    protected NbtIo() {} // stand-in default
    public static net.minecraft.nbt.CompoundTag read(java.io.DataInputStream a0) { return null; }
}
