// Stand-in for Minecraft's InteractionResult: the three outcomes of an interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS, FAIL
}
