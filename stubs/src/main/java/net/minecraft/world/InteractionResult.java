// Stand-in for Minecraft's InteractionResult: only the members norveto calls.
package net.minecraft.world;

public interface InteractionResult {
    net.minecraft.world.InteractionResult SUCCESS = null;
    net.minecraft.world.InteractionResult PASS = null;
    net.minecraft.world.InteractionResult FAIL = null;
}
