// Stand-in for Minecraft's TooltipDisplay: which tooltip parts are hidden (none by default).
package net.minecraft.world.item.component;

public class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();
}
