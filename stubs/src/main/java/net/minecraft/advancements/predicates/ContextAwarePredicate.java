// Stand-in for Minecraft's ContextAwarePredicate: only the members norveto calls.
package net.minecraft.advancements.predicates;

public class ContextAwarePredicate {
    protected ContextAwarePredicate() {} // stand-in default
}
