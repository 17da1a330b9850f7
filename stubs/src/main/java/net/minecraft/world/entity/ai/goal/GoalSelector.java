// Stand-in for Minecraft's GoalSelector: runs a mob's goals by priority and flags, as the game does.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class GoalSelector {
    /** Holds a flag nobody has taken; any goal may replace it. */
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override
        public boolean canUse() {
            return false;
        }
    });

    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /**
     * A full update: stops running goals that may not continue, then
     * starts each idle goal, in priority order, that can use and may take all its flags from their
     * holders (those are stopped), then ticks every running goal.
     */
    public void tick() {
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.isRunning() && !wrapped.canContinueToUse()) {
                wrapped.stop();
            }
        }
        lockedFlags.entrySet().removeIf(entry -> !entry.getValue().isRunning());

        for (WrappedGoal wrapped : sortedGoals()) {
            if (!wrapped.isRunning() && canReplaceAllFlags(wrapped) && wrapped.canUse()) {
                for (Goal.Flag flag : wrapped.getFlags()) {
                    WrappedGoal holder = lockedFlags.getOrDefault(flag, NO_GOAL);
                    holder.stop();
                    lockedFlags.put(flag, wrapped);
                }
                wrapped.start();
            }
        }
        tickRunningGoals(true);
    }

    /** Ticks the running goals: all of them, or only those that ask for every tick. */
    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal wrapped : sortedGoals()) {
            if (wrapped.isRunning() && (tickAll || wrapped.requiresUpdateEveryTick())) {
                wrapped.tick();
            }
        }
    }

    private Iterable<WrappedGoal> sortedGoals() {
        return availableGoals.stream()
                .sorted((first, second) -> Integer.compare(first.getPriority(), second.getPriority()))
                .toList();
    }

    private boolean canReplaceAllFlags(WrappedGoal goal) {
        for (Goal.Flag flag : goal.getFlags()) {
            if (!lockedFlags.getOrDefault(flag, NO_GOAL).canBeReplacedBy(goal)) {
                return false;
            }
        }
        return true;
    }
}
