// Stand-in for Minecraft's NonNullList: only the members norveto calls.
package net.minecraft.core;

public class NonNullList<E> extends java.util.AbstractList<E> {
    protected NonNullList() {} // stand-in default
    public E get(int index) { return null; }
    public int size() { return 0; }
}
