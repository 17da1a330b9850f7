// Stand-in for Minecraft's EntityPredicate: the codec of an advancement's player predicate (always holds here).
package net.minecraft.advancements.predicates.entity;

import com.mojang.serialization.Codec;

import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.nbt.CompoundTag;

public class EntityPredicate {
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC =
            Codec.of(predicate -> new CompoundTag(), tag -> new ContextAwarePredicate());
}
