// Stand-in for Fabric API's ExtendedMenuProvider: only the members norveto calls.
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.server.level.ServerPlayer;

public interface ExtendedMenuProvider<D> extends net.minecraft.world.MenuProvider {
    default D getScreenOpeningData(net.minecraft.server.level.ServerPlayer a0) { return null; }
}
