package net.norveto.entity.ai.goal;

import java.util.EnumSet;

import net.norveto.entity.FrankenMobEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

/**
 * Walks to the bound chest or barrel, empties the carry inventory into it and eats from it when
 * hungry. Every exit clears deposit mode, since the work goals wait while it is set.
 */
public class DepositGoal extends Goal {
    // 2.5 blocks squared from the container's centre, so the mob reaches it from a neighbour block.
    private static final double REACH_SQ = 6.25D;
    // Gives up a trip that has not arrived after 30 seconds.
    private static final long GIVE_UP_TICKS = 600L;

    private final FrankenMobEntity mob;
    private long giveUpTick;

    public DepositGoal(FrankenMobEntity mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return this.mob.isDepositing();
    }

    @Override
    public boolean canContinueToUse() {
        return this.mob.isDepositing();
    }

    @Override
    public void start() {
        this.giveUpTick = this.mob.level().getGameTime() + GIVE_UP_TICKS;
    }

    @Override
    public void stop() {
        this.mob.getNavigation().stop();
        this.mob.setDepositing(false);
    }

    @Override
    public void tick() {
        if (!(this.mob.level() instanceof ServerLevel level)) {
            this.mob.setDepositing(false);
            return;
        }

        BlockPos chest = this.mob.getDepositTarget();
        // A broken or replaced container loses its binding; one that is merely far away keeps it.
        if (chest != null && !this.mob.isValidDepositTarget(level, chest)) {
            this.mob.clearDepositTarget();
        }
        // Ends at once with nothing to unload or eat, no usable container, or a trip that ran out.
        if ((!this.mob.hasCarriedItems() && !this.mob.needsFood())
                || !this.mob.canUseDepositTarget(level) || level.getGameTime() > this.giveUpTick
                || !(level.getBlockEntity(chest) instanceof Container container)) {
            this.mob.setDepositing(false);
            return;
        }

        double x = chest.getX() + 0.5D;
        double y = chest.getY() + 0.5D;
        double z = chest.getZ() + 0.5D;
        if (this.mob.distanceToSqr(x, y, z) > REACH_SQ) {
            if (!this.mob.getNavigation().moveTo(x, y, z, 1.0D)) {
                this.mob.setDepositing(false);
            }
            return;
        }

        this.mob.getNavigation().stop();
        this.mob.getLookControl().setLookAt(x, y, z);
        SimpleContainer inventory = this.mob.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            insert(container, stack);
            inventory.setItem(i, stack.isEmpty() ? ItemStack.EMPTY : stack);
        }
        if (this.mob.needsFood()) {
            this.mob.takeRottenFleshFrom(container);
        }
        // Marks the container changed so what was put in and taken out is saved.
        level.blockEntityChanged(chest);
        if (this.mob.hasCarriedItems()) {
            this.mob.reportWorkProblem("found its deposit chest full.");
        }
        this.mob.setDepositing(false);
    }

    /** Tops up matching stacks first, then fills empty slots; what does not fit stays in stack. */
    private static void insert(Container container, ItemStack stack) {
        for (int i = 0; i < container.getContainerSize() && !stack.isEmpty(); i++) {
            ItemStack slot = container.getItem(i);
            if (ItemStack.isSameItemSameComponents(slot, stack)) {
                int move = Math.min(slot.getMaxStackSize() - slot.getCount(), stack.getCount());
                if (move > 0) {
                    slot.grow(move);
                    stack.shrink(move);
                    container.setItem(i, slot);
                }
            }
        }
        for (int i = 0; i < container.getContainerSize() && !stack.isEmpty(); i++) {
            if (container.getItem(i).isEmpty()) {
                container.setItem(i, stack.split(stack.getCount()));
            }
        }
    }
}
