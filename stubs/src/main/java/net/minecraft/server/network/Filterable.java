// Stand-in for Minecraft's Filterable: only the members norveto calls.
package net.minecraft.server.network;

public class Filterable<T> {
    protected Filterable() {} // stand-in default
    public static <T> Filterable<T> passThrough(T value) { return null; }
}
