// Stand-in for Minecraft's InteractionHand: only the members norveto calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND;
}
