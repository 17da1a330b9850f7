// Stand-in for Minecraft's ItemTags: only the members norveto calls.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public class ItemTags {
    protected ItemTags() {} // stand-in default
    public static net.minecraft.tags.TagKey<net.minecraft.world.item.Item> SWORDS;
    public static net.minecraft.tags.TagKey<net.minecraft.world.item.Item> PICKAXES;
    public static net.minecraft.tags.TagKey<net.minecraft.world.item.Item> AXES;
    public static net.minecraft.tags.TagKey<net.minecraft.world.item.Item> HOES;
}
