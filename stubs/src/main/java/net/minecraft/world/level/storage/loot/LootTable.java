// Stand-in for Minecraft's LootTable: only the members norveto calls.
package net.minecraft.world.level.storage.loot;

public class LootTable {
    protected LootTable() {} // stand-in default
    public static class Builder {
        protected Builder() {} // stand-in default
        public void withPool(net.minecraft.world.level.storage.loot.LootPool.Builder a0) {}
    }
}
