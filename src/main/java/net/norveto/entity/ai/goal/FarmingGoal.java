/*
 * Runs a worker mob's farming job as an AI goal while its assigned task is farming and it carries
 * the work item. Each tick it keeps or picks a target: the nearest fully grown crop in the work
 * area or, at skill 18 or more when none is found, the nearest crop that bone meal can still
 * advance. The mob walks to a stand spot beside the target, counts harvest ticks, then breaks,
 * collects drops and replants, or applies bone meal. Target, stand spot and timers are goal state
 * cleared by start and stop, and hunger or a full inventory switches the mob to depositing.
 */
package net.norveto.entity.ai.goal;

import java.util.EnumSet;

import net.norveto.entity.FrankenMobEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FarmingGoal extends Goal {
    private final FrankenMobEntity mob;
    /**
     * Crop being worked; null forces a new search on the next tick.
     */
    private BlockPos target;
    /**
     * Spot the mob walks to before working the target; set and cleared together with target.
     */
    private BlockPos standTarget;
    /**
     * True when target came from the bone-meal search, which changes how it is revalidated and
     * what a finished timer does.
     */
    private boolean boneMealing;
    /**
     * Ticks spent working at the stand spot; reset to zero on every approach tick and after each
     * finished job.
     */
    private int harvestTimer;
    /**
     * Consecutive approach ticks without real progress; at 40 the target is dropped.
     */
    private int stuckTimer;
    private long nextTargetScanTick;
    /**
     * Game tick before which canUse refuses, set 40 ticks ahead when a search finds nothing.
     */
    private long pausedUntilTick;
    /**
     * Squared distance to the stand spot on the previous approach tick; MAX_VALUE means no earlier
     * sample.
     */
    private double lastStandDistSq = Double.MAX_VALUE;

    public FarmingGoal(FrankenMobEntity mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public boolean canUse() {
        return this.mob.getAssignedTask() == FrankenMobEntity.Task.FARMING
                && !this.mob.isDepositing()
                && this.mob.hasWorkItemForTask(FrankenMobEntity.Task.FARMING)
                && this.mob.level() instanceof ServerLevel level
                && level.getGameTime() >= this.pausedUntilTick;
    }

    public boolean canContinueToUse() {
        // Rechecks the same conditions every tick, so a task change, depositing, a lost work item
        // or a pause set inside tick ends the goal on the next check.
        return this.canUse();
    }

    public void start() {
        this.target = null;
        this.standTarget = null;
        this.boneMealing = false;
        this.harvestTimer = 0;
        this.stuckTimer = 0;
        this.nextTargetScanTick = 0L;
        this.lastStandDistSq = Double.MAX_VALUE;
    }

    /**
     * Stops pathing and the working state; harvestTimer is left for start to reset.
     */
    public void stop() {
        this.mob.getNavigation().stop();
        this.target = null;
        this.standTarget = null;
        this.boneMealing = false;
        this.stuckTimer = 0;
        this.nextTargetScanTick = 0L;
        this.lastStandDistSq = Double.MAX_VALUE;
        this.mob.setWorking(false);
    }

    public void tick() {
        if (!(this.mob.level() instanceof ServerLevel level)) {
            return;
        }
        // Hunger wins over everything: eating carried rotten flesh spends the tick, otherwise
        // depositing is switched on, which makes canUse false and ends the goal.
        if (this.mob.needsFood()) {
            if (this.mob.eatCarriedRottenFlesh()) {
                return;
            }
            this.mob.setWorking(false);
            this.mob.reportWorkProblem("is hungry and needs rotten flesh.");
            this.mob.setDepositing(true);
            return;
        }
        if (this.mob.isInventoryFull()) {
            this.mob.setWorking(false);
            this.mob.setDepositing(this.mob.shouldDepositWhenWorkStops());
            return;
        }

        // Searches again when the target is missing, no longer fits its mode (a crop harvested
        // elsewhere, or grown past bone meal), left the work search, or its stand spot is no
        // longer usable.
        if (this.target == null || !this.isCurrentTargetValid(level, this.target)
                || !this.mob.isWithinCurrentWorkSearch(this.target)
                || this.standTarget == null
                || !WorkTargeting.canStandAt(level, this.standTarget)) {
            if (level.getGameTime() < this.nextTargetScanTick) {
                this.mob.setWorking(false);
                WorkBlockBreaker.clearBreakProgress(level, this.target, this.mob);
                return;
            }
            // Break progress on the old target is cleared before the target is replaced.
            WorkBlockBreaker.clearBreakProgress(level, this.target, this.mob);
            this.target = this.findMatureCrop(level);
            this.boneMealing = false;
            // Bone meal is only a fallback when no mature crop exists.
            if (this.target == null && this.canBoneMeal()) {
                this.target = this.findBoneMealCrop(level);
                this.boneMealing = this.target != null;
            }
            this.standTarget = this.target == null ? null : WorkTargeting.findReachableStandPosition(this.mob, level, this.target);
            this.harvestTimer = 0;
            this.stuckTimer = 0;
            this.lastStandDistSq = Double.MAX_VALUE;
            // Nothing to do: pausing 40 ticks makes canUse false until then, so the goal stops
            // while the mob returns to its owner.
            if (this.target == null || this.standTarget == null) {
                this.pausedUntilTick = level.getGameTime() + 40L;
                this.mob.pauseJobAndReturnToOwner();
                return;
            }
            this.nextTargetScanTick = 0L;
        }

        double standDistSq = this.mob.distanceToSqr(this.standTarget.getX() + 0.5D, this.standTarget.getY(), this.standTarget.getZ() + 0.5D);
        // 2.25 is 1.5 squared, so the mob keeps walking until within 1.5 blocks of the stand
        // spot's centre.
        if (standDistSq > 2.25D) {
            this.mob.setWorking(false);
            boolean moving = this.mob.getNavigation().moveTo(this.standTarget.getX() + 0.5D, this.standTarget.getY(), this.standTarget.getZ() + 0.5D, 1.0D);
            // A failed path or a drop of less than 0.1 since last tick counts as stuck; 9.0 then
            // 8.95 adds one, 9.0 then 8.5 resets.
            if (!moving || standDistSq >= this.lastStandDistSq - 0.1D) {
                ++this.stuckTimer;
            } else {
                this.stuckTimer = 0;
            }
            this.lastStandDistSq = standDistSq;
            // After 40 stuck ticks the target is dropped so the next tick searches again.
            if (this.stuckTimer >= 40) {
                WorkBlockBreaker.clearBreakProgress(level, this.target, this.mob);
                this.target = null;
                this.standTarget = null;
                this.stuckTimer = 0;
                this.lastStandDistSq = Double.MAX_VALUE;
            }
            // Walking wipes harvest progress, so work always starts from zero on arrival.
            WorkBlockBreaker.clearBreakProgress(level, this.target, this.mob);
            this.harvestTimer = 0;
            return;
        }

        this.mob.getNavigation().stop();
        this.mob.getLookControl().setLookAt(Vec3.atCenterOf(this.target));
        this.mob.setWorking(true);
        this.stuckTimer = 0;
        this.lastStandDistSq = Double.MAX_VALUE;
        // Swings and grunts on timer values 0, 8, 16 and so on.
        if (this.harvestTimer % 8 == 0) {
            this.mob.swing(InteractionHand.MAIN_HAND);
            this.mob.playWorkGrunt();
        }
        // A quarter of the mob's break ticks with a floor of 4; 40 gives 10, 12 gives 4.
        int harvestTicks = Math.max(4, this.mob.getBreakTicks() / 4);
        if (!this.boneMealing) {
            WorkBlockBreaker.showBreakProgress(level, this.target, this.mob, this.harvestTimer + 1, harvestTicks);
        }

        if (++this.harvestTimer >= harvestTicks) {
            if (this.boneMealing) {
                this.tryBoneMeal(level, this.target);
            } else {
                // Captured before breaking so tryReplant still knows which crop stood here.
                BlockState cropState = level.getBlockState(this.target);
                WorkBlockBreaker.clearBreakProgress(level, this.target, this.mob);
                WorkBlockBreaker.breakBlock(level, this.target, this.mob);
                this.collectNearbyDrops(level, this.target);
                this.tryReplant(level, this.target, cropState);
                // Work food is used per harvest only, not per bone-meal use.
                this.mob.consumeWorkFood();
            }
            if (this.mob.needsFood()) {
                this.mob.setWorking(false);
                this.mob.setDepositing(true);
            }
            // Clearing the target makes the next tick start a fresh search.
            this.target = null;
            this.standTarget = null;
            this.boneMealing = false;
            this.harvestTimer = 0;
        }
    }

    private boolean canBoneMeal() {
        return this.mob.getSkillLevel() >= 18;
    }

    private boolean isCurrentTargetValid(ServerLevel level, BlockPos pos) {
        return this.boneMealing ? this.isBoneMealTarget(level, pos) : this.isMatureCrop(level, pos);
    }

    /**
     * Rechecks the block because it may have changed since targeting; the bone meal is consumed
     * before the success roll, so a failed roll still uses one.
     */
    private void tryBoneMeal(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof BonemealableBlock bonemealable)
                || !bonemealable.isValidBonemealTarget(level, pos, state)) {
            return;
        }
        if (!this.mob.consumeItem(Items.BONE_MEAL)) {
            this.mob.reportWorkProblem("needs bone meal for its farm.");
            return;
        }
        this.mob.swing(InteractionHand.MAIN_HAND);
        this.mob.playWorkGrunt();
        if (bonemealable.isBonemealSuccess(level, this.mob.getRandom(), pos, state)) {
            bonemealable.performBonemeal(level, this.mob.getRandom(), pos, state);
            // Bone meal growth particles
            level.levelEvent(1505, pos, 0);
        }
    }

    /**
     * Replants only a crop block, only where the spot is now air and the age-0 state can survive,
     * and consumes the seed last so none is spent on a spot that cannot hold it.
     */
    private void tryReplant(ServerLevel level, BlockPos pos, BlockState harvestedState) {
        if (!(harvestedState.getBlock() instanceof CropBlock crop)) {
            return;
        }
        if (!level.getBlockState(pos).isAir()) {
            return;
        }
        BlockState replantedState = crop.getStateForAge(0);
        if (!replantedState.canSurvive(level, pos)) {
            return;
        }
        Item seed = this.getSeedItem(harvestedState.getBlock());
        if (seed == null || !this.mob.consumeItem(seed)) {
            return;
        }
        level.setBlockAndUpdate(pos, replantedState);
    }

    /**
     * Maps the four vanilla crops to the item that plants them; any other crop returns null and is
     * harvested without replanting.
     */
    private Item getSeedItem(Block crop) {
        if (crop == Blocks.WHEAT) {
            return Items.WHEAT_SEEDS;
        }
        if (crop == Blocks.CARROTS) {
            return Items.CARROT;
        }
        if (crop == Blocks.POTATOES) {
            return Items.POTATO;
        }
        if (crop == Blocks.BEETROOTS) {
            return Items.BEETROOT_SEEDS;
        }
        return null;
    }

    /**
     * When the mob has a configured work block, only that block counts; otherwise any crop at
     * maximum age.
     */
    private boolean isMatureCrop(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        return (!this.mob.hasWorkTargetBlock() || this.mob.isWorkTargetBlock(block))
                && block instanceof CropBlock crop
                && crop.isMaxAge(state);
    }

    /**
     * Immature crops that the block itself accepts bone meal on, under the same work-block filter.
     */
    private boolean isBoneMealTarget(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        return (!this.mob.hasWorkTargetBlock() || this.mob.isWorkTargetBlock(block))
                && block instanceof CropBlock crop
                && !crop.isMaxAge(state)
                && block instanceof BonemealableBlock bonemealable
                && bonemealable.isValidBonemealTarget(level, pos, state);
    }

    /**
     * The block's box grown by 1.5 on each side; a stack that only partly fits is left on the
     * ground with the remainder.
     */
    private void collectNearbyDrops(ServerLevel level, BlockPos pos) {
        AABB box = new AABB(pos).inflate(1.5D);
        for (ItemEntity ie : level.getEntitiesOfClass(ItemEntity.class, box)) {
            if (ie.isRemoved()) {
                continue;
            }
            ItemStack remaining = this.mob.addCarriedItem(ie.getItem());
            if (remaining.isEmpty()) {
                ie.discard();
            } else {
                ie.setItem(remaining);
            }
        }
    }

    /**
     * Scans radius blocks horizontally and two layers above and below the centre, so radius 8
     * checks 17 by 17 by 5 = 1445 positions; crops without a stand spot are skipped and ties keep
     * the first found.
     */
    private BlockPos findMatureCrop(ServerLevel level) {
        BlockPos center = this.mob.getTargetSearchCenter();
        int radius = this.mob.getWorkRadiusHorizontal();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -2, -radius), center.offset(radius, 2, radius))) {
            if (this.isMatureCrop(level, pos) && WorkTargeting.findMiningStandPosition(this.mob, level, pos) != null) {
                double dist = this.mob.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
                if (dist < bestDist) {
                    bestDist = dist;
                    // betweenClosed reuses one mutable position, so the winner must be copied.
                    best = pos.immutable();
                }
            }
        }
        return best;
    }

    /**
     * Same scan as findMatureCrop, with the bone-meal test in place of maturity.
     */
    private BlockPos findBoneMealCrop(ServerLevel level) {
        BlockPos center = this.mob.getTargetSearchCenter();
        int radius = this.mob.getWorkRadiusHorizontal();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -2, -radius), center.offset(radius, 2, radius))) {
            if (this.isBoneMealTarget(level, pos) && WorkTargeting.findMiningStandPosition(this.mob, level, pos) != null) {
                double dist = this.mob.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = pos.immutable();
                }
            }
        }
        return best;
    }
}
