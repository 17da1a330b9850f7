// Stand-in for Minecraft's BlockTags: only the members norveto calls.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    protected BlockTags() {} // stand-in default
    public static net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> LOGS;
    public static net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> LEAVES;
    public static net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> BUTTONS;
    public static net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> PRESSURE_PLATES;
    public static net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> RAILS;
}
