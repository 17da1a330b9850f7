// Stand-in for Minecraft's TooltipFlag: how tooltips are shown; the mod reads nothing from it.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
