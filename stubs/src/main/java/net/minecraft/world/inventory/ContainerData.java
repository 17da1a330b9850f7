// Stand-in for Minecraft's ContainerData: only the members norveto calls.
package net.minecraft.world.inventory;

public interface ContainerData {
    default int get(int a0) { return 0; }
    default void set(int a0, int a1) {}
    default int getCount() { return 0; }
}
