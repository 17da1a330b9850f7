// Stand-in for Minecraft's BlockPos: only the members norveto calls.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class BlockPos extends net.minecraft.core.Vec3i {
    protected BlockPos() {} // stand-in default
    public int getX() { return 0; }
    public int getY() { return 0; }
    public int getZ() { return 0; }
    public net.minecraft.core.BlockPos immutable() { return null; }
    public net.minecraft.core.BlockPos offset(int a0, int a1, int a2) { return null; }
    public double distSqr(net.minecraft.core.BlockPos a0) { return 0; }
    public static net.minecraft.network.codec.StreamCodec<io.netty.buffer.ByteBuf, net.minecraft.core.BlockPos> STREAM_CODEC;
    public BlockPos(int a0, int a1, int a2) {}
    public net.minecraft.core.BlockPos offset(net.minecraft.core.BlockPos a0) { return null; }
    public long asLong() { return 0; }
    public net.minecraft.core.BlockPos above() { return null; }
    public net.minecraft.core.BlockPos above(int a0) { return null; }
    public net.minecraft.core.BlockPos relative(net.minecraft.core.Direction a0, int a1) { return null; }
    public net.minecraft.core.BlockPos below() { return null; }
    public net.minecraft.core.BlockPos relative(net.minecraft.core.Direction a0) { return null; }
    public net.minecraft.core.BlockPos below(int a0) { return null; }
    public net.minecraft.core.BlockPos subtract(net.minecraft.core.BlockPos a0) { return null; }
    public static net.minecraft.core.BlockPos containing(double a0, double a1, double a2) { return null; }
    public static java.lang.Iterable<net.minecraft.core.BlockPos> betweenClosed(net.minecraft.core.BlockPos a0, net.minecraft.core.BlockPos a1) { return null; }
    public boolean closerThan(net.minecraft.core.BlockPos a0, int a1) { return false; }
}
