// Stand-in for Minecraft's CreativeModeTab: only the members norveto calls.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import java.util.function.Supplier;

public class CreativeModeTab {
    protected CreativeModeTab() {} // stand-in default
    public static class Builder {
        protected Builder() {} // stand-in default
        public Builder title(Component title) { return this; }
        public Builder icon(Supplier<ItemStack> icon) { return this; }
        public Builder displayItems(CreativeModeTab.DisplayItemsGenerator generator) { return this; }
        public CreativeModeTab build() { return null; }
    }
    public interface DisplayItemsGenerator {
        void accept(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output);
    }
    public static class ItemDisplayParameters {
        protected ItemDisplayParameters() {} // stand-in default
    }
    public interface Output {
        default void accept(ItemStack stack) {}
        default void accept(ItemLike item) {}
    }
}
