// Stand-in for Minecraft's TooltipDisplay: only the members norveto calls.
package net.minecraft.world.item.component;

public class TooltipDisplay {
    protected TooltipDisplay() {} // stand-in default
}
