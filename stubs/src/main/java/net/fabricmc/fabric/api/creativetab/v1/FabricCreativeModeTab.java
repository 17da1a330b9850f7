// Stand-in for Fabric API's FabricCreativeModeTab: only the members norveto calls.
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.item.CreativeModeTab;

public class FabricCreativeModeTab {
    protected FabricCreativeModeTab() {} // stand-in default
    public static CreativeModeTab.Builder builder() { return null; }
}
