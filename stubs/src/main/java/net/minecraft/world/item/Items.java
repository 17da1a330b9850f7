// Stand-in for Minecraft's Items: only the members norveto calls.
package net.minecraft.world.item;

public class Items {
    protected Items() {} // stand-in default
    public static net.minecraft.world.item.Item SHIELD;
    public static net.minecraft.world.item.Item DIAMOND_HELMET;
    public static net.minecraft.world.item.Item NETHERITE_HELMET;
    public static net.minecraft.world.item.Item NAME_TAG;
    public static net.minecraft.world.item.Item ROTTEN_FLESH;
    public static net.minecraft.world.item.Item WRITABLE_BOOK;
    public static net.minecraft.world.item.Item BOW;
    public static net.minecraft.world.item.Item AIR;
    public static net.minecraft.world.item.Item SPLASH_POTION;
    public static net.minecraft.world.item.Item ARROW;
    public static net.minecraft.world.item.Item WRITTEN_BOOK;
    public static net.minecraft.world.item.WeatheringCopperItems LIGHTNING_ROD;
    public static net.minecraft.world.item.Item BONE;
    public static net.minecraft.world.item.Item BONE_MEAL;
    public static net.minecraft.world.item.Item TORCH;
    public static net.minecraft.world.item.Item WHEAT_SEEDS;
    public static net.minecraft.world.item.Item CARROT;
    public static net.minecraft.world.item.Item POTATO;
    public static net.minecraft.world.item.Item BEETROOT_SEEDS;
}
