// Stand-in for Minecraft's UseOnContext: only the members norveto calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;

public class UseOnContext {
    protected UseOnContext() {} // stand-in default
    public net.minecraft.world.level.Level getLevel() { return null; }
    public net.minecraft.world.entity.player.Player getPlayer() { return null; }
    public net.minecraft.core.BlockPos getClickedPos() { return null; }
    public net.minecraft.core.Direction getClickedFace() { return null; }
    public net.minecraft.world.item.ItemStack getItemInHand() { return null; }
}
