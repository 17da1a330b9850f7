// Stand-in for Fabric API's ExtendedMenuType: a menu type whose client menu is built from opening data sent through a codec.
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
    private final ExtendedFactory<T, D> factory;
    private final StreamCodec<? super RegistryFriendlyByteBuf, D> codec;

    public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> codec) {
        super((containerId, inventory) -> {
            throw new UnsupportedOperationException("An extended menu needs its opening data");
        }, null);
        this.factory = factory;
        this.codec = codec;
    }

    /** Encodes the server's opening data, decodes it as the client receives it, and builds the client menu. */
    @SuppressWarnings("unchecked")
    public T create(int containerId, Inventory inventory, Object openingData) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, (D) openingData);
        return factory.create(containerId, inventory, codec.decode(buffer));
    }

    public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
        T create(int syncId, Inventory inventory, D data);
    }
}
