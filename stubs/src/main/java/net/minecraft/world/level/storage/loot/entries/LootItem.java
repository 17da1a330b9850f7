// Stand-in for Minecraft's LootItem: only the members norveto calls.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;

public class LootItem {
    protected LootItem() {} // stand-in default
    public static net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer.Builder lootTableItem(net.minecraft.world.item.Item a0) { return null; }
}
