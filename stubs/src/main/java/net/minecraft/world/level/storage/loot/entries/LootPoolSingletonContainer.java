// Stand-in for Minecraft's LootPoolSingletonContainer: only the members norveto calls.
package net.minecraft.world.level.storage.loot.entries;

public class LootPoolSingletonContainer {
    protected LootPoolSingletonContainer() {} // stand-in default
    public static class Builder {
        protected Builder() {} // stand-in default
        public net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer.Builder apply(net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction.Builder a0) { return null; }
    }
}
