// Stand-in for Minecraft's Player: only the members norveto calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

public class Player extends net.minecraft.world.entity.LivingEntity {
    protected Player() {} // stand-in default
    public net.minecraft.world.entity.player.Abilities getAbilities() { return null; }
    public void openMenu(net.minecraft.world.SimpleMenuProvider a0) {}
    public net.minecraft.world.entity.player.Inventory getInventory() { return null; }
}
