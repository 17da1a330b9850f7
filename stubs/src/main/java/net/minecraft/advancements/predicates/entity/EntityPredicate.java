// Stand-in for Minecraft's EntityPredicate: only the members norveto calls.
package net.minecraft.advancements.predicates.entity;

import com.mojang.serialization.Codec;
import net.minecraft.advancements.predicates.ContextAwarePredicate;

public class EntityPredicate {
    protected EntityPredicate() {} // stand-in default
    public static com.mojang.serialization.Codec<net.minecraft.advancements.predicates.ContextAwarePredicate> ADVANCEMENT_CODEC;
}
