// Stand-in for Minecraft's ContextAwarePredicate: loot conditions are not rebuilt, so every predicate holds.
package net.minecraft.advancements.predicates;

public class ContextAwarePredicate {
}
