package net.norveto.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.advancements.predicates.entity.EntityPredicate;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/**
 * Fires when a player does one of the guide's actions ({@code part_collected}, {@code job_assigned},
 * ...).
 *
 * Criterion fields (all optional):
 *  {@code action}: string — the action that must have been done; missing matches any action
 */
public class GuideActionTrigger extends SimpleCriterionTrigger<GuideActionTrigger.TriggerInstance> {

    @Override public Codec<TriggerInstance> codec() { return TriggerInstance.CODEC; }

    public void trigger(ServerPlayer player, String action) {
        trigger(player, inst -> inst.matches(action));
    }

    public record TriggerInstance(
            Optional<ContextAwarePredicate> player,
            Optional<String> action
    ) implements SimpleCriterionTrigger.SimpleInstance {

        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                EntityPredicate.ADVANCEMENT_CODEC
                        .optionalFieldOf("player").forGetter(TriggerInstance::player),
                Codec.STRING.optionalFieldOf("action").forGetter(TriggerInstance::action)
        ).apply(inst, TriggerInstance::new));

        public boolean matches(String action) {
            return this.action.isEmpty() || this.action.get().equals(action);
        }
    }
}
