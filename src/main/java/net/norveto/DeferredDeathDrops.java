/*
 * Holds item stacks that should appear a short time after a death and then throws them out as item
 * entities in the same level. schedule copies the non-empty stacks into a per-level queue with a
 * countdown. tickLevel runs at the end of every level tick once register has hooked it, counts
 * each entry down and spawns it when the countdown reaches zero. The static queue map is shared by
 * all levels and keyed by level identity. A level's list is removed once it empties.
 */
package net.norveto;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public final class DeferredDeathDrops {
    /**
     * Decremented once per end-of-level tick, so a drop scheduled now spawns on the tenth tick
     * that follows.
     */
    private static final int DROP_DELAY_TICKS = 10;
    /**
     * Each spawned item entity gets this pickup delay, so nobody can collect it during its first
     * 40 ticks.
     */
    private static final int PICKUP_DELAY_TICKS = 40;
    /**
     * IdentityHashMap compares keys by reference, so each ServerLevel instance has its own list
     * whatever its equals does.
     */
    private static final Map<ServerLevel, List<PendingDrop>> PENDING_DROPS = new IdentityHashMap<>();

    private DeferredDeathDrops() {
    }

    public static void register() {
        ServerTickEvents.END_LEVEL_TICK.register(DeferredDeathDrops::tickLevel);
    }

    /**
     * Stacks are copied, so later changes to the caller's list or stacks do not alter what drops.
     * A list holding only empty stacks schedules nothing.
     */
    public static void schedule(ServerLevel level, double x, double y, double z, List<ItemStack> stacks) {
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack stack : stacks) {
            if (!stack.isEmpty()) {
                drops.add(stack.copy());
            }
        }
        if (drops.isEmpty()) {
            return;
        }

        PENDING_DROPS.computeIfAbsent(level, ignored -> new ArrayList<>()).add(new PendingDrop(DROP_DELAY_TICKS, x, y, z, drops));
    }

    private static void tickLevel(ServerLevel level) {
        List<PendingDrop> drops = PENDING_DROPS.get(level);
        if (drops == null) {
            return;
        }

        Iterator<PendingDrop> iterator = drops.iterator();
        while (iterator.hasNext()) {
            PendingDrop drop = iterator.next();
            // The decrement comes before the check, so an entry that starts at 10 reads 9 after
            // its first tick and spawns on the tick it reaches 0.
            drop.ticksRemaining--;
            if (drop.ticksRemaining > 0) {
                continue;
            }

            spawn(level, drop);
            // Removing through the iterator lets entries leave the list while it is still being
            // walked.
            iterator.remove();
        }

        // Dropping the empty list sends idle levels down the early-return path; computeIfAbsent
        // recreates it on the next schedule.
        if (drops.isEmpty()) {
            PENDING_DROPS.remove(level);
        }
    }

    private static void spawn(ServerLevel level, PendingDrop drop) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        for (ItemStack stack : drop.stacks) {
            // Each stack gets its own random heading, a horizontal speed of 0.08 to 0.16 and an
            // upward speed of 0.18 to 0.24. For example, an angle of π/2 and a speed of 0.1 give
            // dx ≈ 0 and dz = 0.1.
            double angle = random.nextDouble() * Math.PI * 2.0D;
            double speed = 0.08D + (random.nextDouble() * 0.08D);
            double dx = Math.cos(angle) * speed;
            double dy = 0.18D + (random.nextDouble() * 0.06D);
            double dz = Math.sin(angle) * speed;
            // Spawns 0.6 above the recorded y. A fresh copy is passed, so the entity never shares
            // the queued stack.
            ItemEntity itemEntity = new ItemEntity(
                    level,
                    drop.x,
                    drop.y + 0.6D,
                    drop.z,
                    stack.copy(),
                    dx,
                    dy,
                    dz
            );
            itemEntity.setPickUpDelay(PICKUP_DELAY_TICKS);
            level.addFreshEntity(itemEntity);
        }
    }

    private static final class PendingDrop {
        private int ticksRemaining;
        private final double x;
        private final double y;
        private final double z;
        private final List<ItemStack> stacks;

        private PendingDrop(int ticksRemaining, double x, double y, double z, List<ItemStack> stacks) {
            this.ticksRemaining = ticksRemaining;
            this.x = x;
            this.y = y;
            this.z = z;
            this.stacks = stacks;
        }
    }
}
