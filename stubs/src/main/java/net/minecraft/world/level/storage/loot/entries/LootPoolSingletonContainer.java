// Stand-in for Minecraft's LootPoolSingletonContainer: a pool entry that gives one stack, run through its functions in order.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;

public abstract class LootPoolSingletonContainer {
    private final List<LootItemConditionalFunction> functions;

    protected LootPoolSingletonContainer(List<LootItemConditionalFunction> functions) {
        this.functions = List.copyOf(functions);
    }

    protected abstract ItemStack createItemStack();

    public ItemStack createStack() {
        ItemStack stack = createItemStack();
        // Every function runs unconditionally here; in the game each conditional function first
        // tests its own conditions and returns the stack unchanged when they fail.
        for (LootItemConditionalFunction function : functions) {
            stack = function.run(stack);
        }
        return stack;
    }

    public abstract static class Builder {
        protected final List<LootItemConditionalFunction> functions = new ArrayList<>();

        public LootPoolSingletonContainer.Builder apply(LootItemConditionalFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        public abstract LootPoolSingletonContainer build();
    }
}
