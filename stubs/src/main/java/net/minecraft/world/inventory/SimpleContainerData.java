// Stand-in for Minecraft's SimpleContainerData: only the members norveto calls.
package net.minecraft.world.inventory;

public class SimpleContainerData implements net.minecraft.world.inventory.ContainerData {
    protected SimpleContainerData() {} // stand-in default
    public SimpleContainerData(int a0) {}
}
