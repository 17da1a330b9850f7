// Stand-in for Minecraft's LootItemCondition: only the members norveto calls.
package net.minecraft.world.level.storage.loot.predicates;

public class LootItemCondition {
    protected LootItemCondition() {} // stand-in default
    public static class Builder {
        protected Builder() {} // stand-in default
    }
}
