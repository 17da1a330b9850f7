// Stand-in for Minecraft's LootItemRandomChanceCondition: only the members norveto calls.
package net.minecraft.world.level.storage.loot.predicates;

public class LootItemRandomChanceCondition {
    protected LootItemRandomChanceCondition() {} // stand-in default
    public static net.minecraft.world.level.storage.loot.predicates.LootItemCondition.Builder randomChance(float a0) { return null; }
}
