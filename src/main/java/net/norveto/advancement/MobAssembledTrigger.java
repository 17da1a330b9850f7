/*
 * Defines an advancement criterion whose conditions are minimum thresholds and required flags,
 * read from the advancement's JSON. Server code passes the stats of one assembly to the
 * six-argument trigger. That call wraps them in a predicate and hands it to the inherited trigger,
 * which tests it against the player's listening instances. Absent JSON keys decode to 0 or false,
 * and either value turns that check off, so an instance matches only when every enabled check
 * passes.
 */
package net.norveto.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.advancements.predicates.entity.EntityPredicate;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/**
 * Fires when a player's assembly hits specific milestones.
 *
 * Criterion fields (all optional):
 *  {@code min_total_quality}:     int — minimum total quality of the assembly
 *  {@code min_unique_species}:    int — minimum number of distinct species in the assembly
 *  {@code min_owned_after}:       int — minimum number owned after assembling
 *  {@code requires_creeper_head}: bool — assembly must include a Creeper head
 *  {@code requires_reused_part}:  bool — assembly must include a reused part
 *  {@code min_created_at_once}:   int — minimum number created at once
 */
public class MobAssembledTrigger extends SimpleCriterionTrigger<MobAssembledTrigger.TriggerInstance> {

    /**
     * The inherited trigger machinery uses this codec to decode the "conditions" object of each
     * advancement that names this trigger.
     */
    @Override public Codec<TriggerInstance> codec() { return TriggerInstance.CODEC; }

    public void trigger(ServerPlayer player,
                         int totalQuality,
                         int uniqueSpecies,
                         int ownedAfter,
                         boolean hasCreeperHead,
                         boolean hasReusedPart,
                         int createdAtOnce) {
        // The lambda captures this assembly's stats, and the inherited two-argument trigger
        // applies it to each instance the player is listening with.
        trigger(player, inst -> inst.matches(totalQuality, uniqueSpecies,
                ownedAfter, hasCreeperHead, hasReusedPart, createdAtOnce));
    }

    /**
     * The optional player predicate is only stored here and read through the codec; matches never
     * looks at it.
     */
    public record TriggerInstance(
            Optional<ContextAwarePredicate> player,
            int minTotalQuality,
            int minUniqueSpecies,
            int minOwnedAfter,
            boolean requiresCreeperHead,
            boolean requiresReusedPart,
            int minCreatedAtOnce
    ) implements SimpleCriterionTrigger.SimpleInstance {

        /**
         * Fields are listed in record component order because apply passes them positionally to
         * the canonical constructor. An empty conditions object decodes to all zeros and falses,
         * which matches any assembly.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                EntityPredicate.ADVANCEMENT_CODEC
                        .optionalFieldOf("player").forGetter(TriggerInstance::player),
                Codec.INT.optionalFieldOf("min_total_quality",  0).forGetter(TriggerInstance::minTotalQuality),
                Codec.INT.optionalFieldOf("min_unique_species", 0).forGetter(TriggerInstance::minUniqueSpecies),
                Codec.INT.optionalFieldOf("min_owned_after",    0).forGetter(TriggerInstance::minOwnedAfter),
                Codec.BOOL.optionalFieldOf("requires_creeper_head", false)
                        .forGetter(TriggerInstance::requiresCreeperHead),
                Codec.BOOL.optionalFieldOf("requires_reused_part",  false)
                        .forGetter(TriggerInstance::requiresReusedPart),
                Codec.INT.optionalFieldOf("min_created_at_once", 0).forGetter(TriggerInstance::minCreatedAtOnce)
        ).apply(inst, TriggerInstance::new));

        public boolean matches(int totalQuality, int uniqueSpecies, int ownedAfter,
                                boolean hasCreeperHead, boolean hasReusedPart,
                                int createdAtOnce) {
            // A minimum of 0 or below skips the check, and the comparison is strict, so meeting
            // the minimum passes: with min_total_quality 10, a total of 9 fails and 10 passes.
            if (minTotalQuality  > 0 && totalQuality  < minTotalQuality)   return false;
            if (minUniqueSpecies > 0 && uniqueSpecies < minUniqueSpecies)  return false;
            if (minOwnedAfter    > 0 && ownedAfter       < minOwnedAfter)     return false;
            if (minCreatedAtOnce > 0 && createdAtOnce    < minCreatedAtOnce)  return false;
            // A flag only restricts when it is true; with requires_creeper_head false, an assembly
            // with or without the head still passes.
            if (requiresCreeperHead && !hasCreeperHead)                    return false;
            //noinspection RedundantIfStatement
            if (requiresReusedPart  && !hasReusedPart)                     return false;
            return true;
        }
    }
}
