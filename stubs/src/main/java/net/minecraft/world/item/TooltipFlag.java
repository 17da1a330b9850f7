// Stand-in for Minecraft's TooltipFlag: only the members norveto calls.
package net.minecraft.world.item;

public interface TooltipFlag {
}
