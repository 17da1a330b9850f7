// Stand-in for Minecraft's SimpleCriterionTrigger: only the members norveto calls.
package net.minecraft.advancements.triggers;

import com.mojang.serialization.Codec;
import net.minecraft.advancements.CriterionTrigger;
import java.util.function.Predicate;
import net.minecraft.server.level.ServerPlayer;

public class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements net.minecraft.advancements.CriterionTrigger<T> {
    protected SimpleCriterionTrigger() {} // stand-in default
    protected void trigger(ServerPlayer player, Predicate<T> predicate) {}
    public Codec<T> codec() { return null; }
    public interface SimpleInstance {
    }
}
