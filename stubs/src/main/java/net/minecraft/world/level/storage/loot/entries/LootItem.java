// Stand-in for Minecraft's LootItem: a pool entry giving one of an item.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    private LootItem(Item item, List<LootItemConditionalFunction> functions) {
        super(functions);
        this.item = item;
    }

    public static LootPoolSingletonContainer.Builder lootTableItem(ItemLike item) {
        return new LootPoolSingletonContainer.Builder() {
            @Override
            public LootPoolSingletonContainer build() {
                return new LootItem(item.asItem(), functions);
            }
        };
    }

    @Override
    protected ItemStack createItemStack() {
        return new ItemStack(item);
    }
}
