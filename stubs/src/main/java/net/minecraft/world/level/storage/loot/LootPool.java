// Stand-in for Minecraft's LootPool: only the members norveto calls.
package net.minecraft.world.level.storage.loot;

public class LootPool {
    protected LootPool() {} // stand-in default
    public static net.minecraft.world.level.storage.loot.LootPool.Builder lootPool() { return null; }
    public static class Builder {
        protected Builder() {} // stand-in default
        public net.minecraft.world.level.storage.loot.LootPool.Builder setRolls(net.minecraft.world.level.storage.loot.providers.number.ConstantValue a0) { return null; }
        public net.minecraft.world.level.storage.loot.LootPool.Builder when(net.minecraft.world.level.storage.loot.predicates.LootItemCondition.Builder a0) { return null; }
        public net.minecraft.world.level.storage.loot.LootPool.Builder add(net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer.Builder a0) { return null; }
    }
}
