// Stand-in for Minecraft's SimpleCriterionTrigger: keeps each player's listening advancement criteria; a trigger
// completes those whose instance matches, as the player's advancements do.
package net.minecraft.advancements.triggers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final Map<ServerPlayer, List<T>> listening = new HashMap<>();
    private final Map<ServerPlayer, List<T>> completed = new HashMap<>();

    /** An advancement criterion of this trigger that the player has not completed yet. */
    public void addPlayerListener(ServerPlayer player, T instance) {
        listening.computeIfAbsent(player, key -> new ArrayList<>()).add(instance);
    }

    public List<T> getCompleted(ServerPlayer player) {
        return completed.getOrDefault(player, List.of());
    }

    protected void trigger(ServerPlayer player, Predicate<T> predicate) {
        List<T> instances = listening.getOrDefault(player, new ArrayList<>());
        List<T> matched = instances.stream().filter(predicate).toList();
        instances.removeAll(matched);
        completed.computeIfAbsent(player, key -> new ArrayList<>()).addAll(matched);
    }

    public interface SimpleInstance {
    }
}
