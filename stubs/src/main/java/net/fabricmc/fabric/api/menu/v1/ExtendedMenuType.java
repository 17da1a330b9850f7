// Stand-in for Fabric API's ExtendedMenuType: only the members norveto calls.
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
    protected ExtendedMenuType() {} // stand-in default
    public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> codec) { super(null, null); }
    public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
        T create(int syncId, Inventory inventory, D data);
    }
}
