// Stand-in for Minecraft's LootItemConditionalFunction: a loot function that changes the stack an entry gives.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;

public abstract class LootItemConditionalFunction {
    public abstract ItemStack run(ItemStack stack);

    public static class Builder {
        private final LootItemConditionalFunction function;

        protected Builder(LootItemConditionalFunction function) {
            this.function = function;
        }

        public LootItemConditionalFunction build() {
            return function;
        }
    }
}
