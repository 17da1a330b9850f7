// Stand-in for Minecraft's GoalSelector: runs a mob's goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class GoalSelector {
    /** The goals, lowest priority number first (equal numbers in the order added). */
    private final List<Slot> slots = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        slots.add(new Slot(priority, goal));
        slots.sort(Comparator.comparingInt(slot -> slot.priority));
    }

    /**
     * On a full tick, running goals that may not go on stop, then each idle goal whose flags no
     * running goal of the same or a lower number holds may start if it can be used; the running
     * goals sharing its flags stop. Then the running goals tick: all of them on a full tick, else
     * only those that ask for every tick.
     */
    public void tick(boolean full) {
        if (full) {
            slots.stream().filter(slot -> slot.running && !slot.goal.canContinueToUse()).forEach(slot -> slot.run(false));
            for (Slot slot : slots) {
                if (!slot.running && holders(slot).allMatch(holder -> holder.priority > slot.priority) && slot.goal.canUse()) {
                    holders(slot).forEach(holder -> holder.run(false));
                    slot.run(true);
                }
            }
        }
        slots.stream().filter(slot -> slot.running && (full || slot.goal.requiresUpdateEveryTick())).forEach(slot -> slot.goal.tick());
    }

    /** The running goals that hold any of the slot's flags. */
    private Stream<Slot> holders(Slot slot) {
        return slots.stream().filter(other -> other.running && !Collections.disjoint(other.goal.getFlags(), slot.goal.getFlags()));
    }

    private static final class Slot {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Slot(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private void run(boolean start) {
            running = start;
            if (start) goal.start(); else goal.stop();
        }
    }
}
