// Stand-in for Minecraft's BlockItem: only the members norveto calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends net.minecraft.world.item.Item {
    protected BlockItem() {} // stand-in default
    public net.minecraft.world.level.block.Block getBlock() { return null; }
    public BlockItem(net.minecraft.world.level.block.Block a0, net.minecraft.world.item.Item.Properties a1) {}
}
