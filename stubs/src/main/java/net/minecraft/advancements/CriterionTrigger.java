// Stand-in for Minecraft's CriterionTrigger: a trigger type whose instances advancements read through a codec.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

public interface CriterionTrigger<T> {
    Codec<T> codec();
}
