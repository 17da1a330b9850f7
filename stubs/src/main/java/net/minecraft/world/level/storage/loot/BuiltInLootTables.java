// Stand-in for Minecraft's BuiltInLootTables: only the members norveto calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceKey;

public class BuiltInLootTables {
    protected BuiltInLootTables() {} // stand-in default
    public static net.minecraft.resources.ResourceKey<net.minecraft.world.level.storage.loot.LootTable> WOODLAND_MANSION;
}
