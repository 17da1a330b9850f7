// Stand-in for Minecraft's ContainerInput: only the members norveto calls.
package net.minecraft.world.inventory;

public enum ContainerInput {
    ;
}
