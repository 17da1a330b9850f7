// Stand-in for Minecraft's SimpleMenuProvider: only the members norveto calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public class SimpleMenuProvider implements net.minecraft.world.MenuProvider {
    protected SimpleMenuProvider() {} // stand-in default
    public SimpleMenuProvider(MenuConstructor menuConstructor, Component title) {}
}
