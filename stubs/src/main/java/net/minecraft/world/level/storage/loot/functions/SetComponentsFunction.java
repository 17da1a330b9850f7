// Stand-in for Minecraft's SetComponentsFunction: sets one data component on the stack.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public class SetComponentsFunction<T> extends LootItemConditionalFunction {
    private final DataComponentType<T> type;
    private final T value;

    private SetComponentsFunction(DataComponentType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public static <T> LootItemConditionalFunction.Builder setComponent(DataComponentType<T> type, T value) {
        return new LootItemConditionalFunction.Builder(new SetComponentsFunction<>(type, value));
    }

    /**
     * Unlike Minecraft's run, which also receives the loot context, this takes only the stack, so
     * nothing here can depend on that context.
     */
    @Override
    public ItemStack run(ItemStack stack) {
        stack.set(type, value);
        return stack;
    }
}
