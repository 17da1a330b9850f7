// Stand-in for Minecraft's CriterionTrigger: only the members norveto calls.
package net.minecraft.advancements;

public interface CriterionTrigger<T> {
}
