// Stand-in for Minecraft's MenuType: only the members norveto calls.
package net.minecraft.world.inventory;

import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    protected MenuType() {} // stand-in default
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {}
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
