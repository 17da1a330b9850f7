/*
 * Drives a worker mob on the chopping task: each tick it keeps or picks a target, walks to a stand
 * block beside it, then works for getBreakTicks ticks before breaking the block and pulling nearby
 * drops into its inventory. Log targets are chosen before saplings; saplings are bone-mealed only
 * from skill 18 and only when no log is found. Target, stand position and timers are shared across
 * ticks, reset in start and stop, and cleared after each finished block so the next tick rescans.
 * When walking stalls, it clears a leaf at 20 stuck ticks, an obstruction at 30, and drops the
 * target at 40. A scan that finds nothing replants a remembered sapling and pauses the goal for 40
 * ticks, which canUse enforces.
 */
package net.norveto.entity.ai.goal;

import java.util.EnumSet;

import net.norveto.FrankenBlockTags;
import net.norveto.PlayerPlacedBlocks;
import net.norveto.entity.FrankenMobEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ChoppingGoal extends Goal {
    private final FrankenMobEntity mob;
    /**
     * Block being chopped or bone-mealed; null makes the next tick rescan.
     */
    private BlockPos target;
    /**
     * Block the mob walks to before working; recomputed whenever the target is picked.
     */
    private BlockPos standTarget;
    /**
     * Selects sapling validation and tryBoneMeal instead of the log checks and breakBlock.
     */
    private boolean boneMealing;
    /**
     * Ticks spent working on the current target; compared with getBreakTicks and reset whenever
     * the mob is away from its stand block.
     */
    private int breakTimer;
    /**
     * Counts movement ticks without real progress toward the stand block; drives the 20/30/40 tick
     * escalation.
     */
    private int stuckTimer;
    private long nextTargetScanTick;
    /**
     * Game tick before which canUse is false; start and stop leave it alone, so a pause outlives a
     * goal restart.
     */
    private long pausedUntilTick;
    /**
     * Previous tick's squared distance to the stand block; MAX_VALUE means no sample, so the first
     * moving tick counts as progress.
     */
    private double lastStandDistSq = Double.MAX_VALUE;
    /**
     * Base of the last felled trunk, set together with saplingBlock by rememberReplant and cleared
     * together by tryReplant and start.
     */
    private BlockPos replantPos;
    private Block saplingBlock;

    public ChoppingGoal(FrankenMobEntity mob) {
        this.mob = mob;
        // With MOVE and LOOK claimed, the goal selector keeps other goals using those flags from
        // running alongside this one.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // The pause check lets a 40 tick pause from tick or tryBoneMeal stop the goal until the
        // game time passes it.
        return this.mob.getAssignedTask() == FrankenMobEntity.Task.CHOPPING
                && !this.mob.isDepositing()
                && this.mob.hasWorkItemForTask(FrankenMobEntity.Task.CHOPPING)
                && this.mob.level() instanceof ServerLevel serverLevel
                && serverLevel.getGameTime() >= this.pausedUntilTick;
    }

    @Override
    public boolean canContinueToUse() {
        // Flags set inside tick, such as depositing or a pause, end the goal at the next continue
        // check.
        return this.canUse();
    }

    @Override
    public void start() {
        // Replant memory is wiped here but pausedUntilTick is not, so a pending pause still blocks
        // the goal after it restarts.
        this.target = null;
        this.standTarget = null;
        this.boneMealing = false;
        this.breakTimer = 0;
        this.stuckTimer = 0;
        this.nextTargetScanTick = 0L;
        this.lastStandDistSq = Double.MAX_VALUE;
        this.replantPos = null;
        this.saplingBlock = null;
    }

    @Override
    public void stop() {
        this.mob.getNavigation().stop();
        if (this.mob.level() instanceof ServerLevel serverLevel) {
            // Removes any crack overlay left on the target; breakTimer is reset by start on the
            // next run.
            WorkBlockBreaker.clearBreakProgress(serverLevel, this.target, this.mob);
        }
        this.target = null;
        this.standTarget = null;
        this.boneMealing = false;
        this.stuckTimer = 0;
        this.nextTargetScanTick = 0L;
        this.lastStandDistSq = Double.MAX_VALUE;
        this.mob.setWorking(false);
    }

    @Override
    public void tick() {
        if (!(this.mob.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // A mob that eats skips this tick's work; one that cannot eat switches to depositing,
        // which makes canUse false.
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

        // Any of these means the current job is gone: missing or changed block, target outside the
        // search area, or no standable block beside it.
        if (this.target == null || !this.isCurrentTargetValid(serverLevel, this.target)
                || !this.mob.isWithinCurrentWorkSearch(this.target)
                || this.standTarget == null
                || !WorkTargeting.canStandAt(serverLevel, this.standTarget)) {
            // While rescans are held off, the mob idles and any crack overlay is cleared.
            if (serverLevel.getGameTime() < this.nextTargetScanTick) {
                this.mob.setWorking(false);
                WorkBlockBreaker.clearBreakProgress(serverLevel, this.target, this.mob);
                return;
            }
            // Clears the cracks on the old target before it is replaced.
            WorkBlockBreaker.clearBreakProgress(serverLevel, this.target, this.mob);
            this.target = this.findLog(serverLevel);
            this.boneMealing = false;
            // Saplings are considered only when no log qualifies and the skill check passes.
            if (this.target == null && this.canBoneMeal()) {
                this.target = this.findBoneMealSapling(serverLevel);
                this.boneMealing = this.target != null;
            }
            this.standTarget = this.target == null ? null
                    : WorkTargeting.findChoppingStandPosition(this.mob, serverLevel, this.target);
            this.breakTimer = 0;
            this.stuckTimer = 0;
            this.lastStandDistSq = Double.MAX_VALUE;
            // Nothing to do: plant the sapling remembered from the last trunk, pause for 40 ticks
            // and head back to the owner.
            if (this.target == null || this.standTarget == null) {
                this.tryReplant(serverLevel);
                this.pausedUntilTick = serverLevel.getGameTime() + 40;
                this.mob.pauseJobAndReturnToOwner();
                return;
            }
            this.nextTargetScanTick = 0L;
        }

        // Squared distance to the stand block's centre; 2.25 is 1.5 blocks, the reach within which
        // work begins.
        double standDistSq = this.mob.distanceToSqr(this.standTarget.getX() + 0.5,
                this.standTarget.getY(), this.standTarget.getZ() + 0.5);
        if (standDistSq > 2.25) {
            this.mob.setWorking(false);
            boolean moving = this.mob.getNavigation().moveTo(
                    this.standTarget.getX() + 0.5,
                    this.standTarget.getY(),
                    this.standTarget.getZ() + 0.5,
                    1.0);
            // Progress needs an accepted path and a drop of more than 0.1; from 9.0 to 8.95 the
            // test 8.95 >= 8.9 holds, so stuckTimer still rises.
            if (moving && !(standDistSq >= this.lastStandDistSq - 0.1)) {
                this.stuckTimer = 0;
            } else {
                this.stuckTimer++;
            }
            this.lastStandDistSq = standDistSq;
            // Escalation by stuck time; the first two steps reset the counter only when they
            // actually broke something.
            if (this.stuckTimer >= 20 && this.clearBlockingLeaf(serverLevel)) {
                this.stuckTimer = 0;
            }
            if (this.stuckTimer >= 30 && this.clearObstruction(serverLevel)) {
                this.stuckTimer = 0;
                this.lastStandDistSq = Double.MAX_VALUE;
            }
            // Gives up on this target; the next tick takes the rescan branch.
            if (this.stuckTimer >= 40) {
                WorkBlockBreaker.clearBreakProgress(serverLevel, this.target, this.mob);
                this.target = null;
                this.standTarget = null;
                this.stuckTimer = 0;
                this.lastStandDistSq = Double.MAX_VALUE;
            }
            // Work progress never carries over a walk: leaving reach restarts the break from zero.
            WorkBlockBreaker.clearBreakProgress(serverLevel, this.target, this.mob);
            this.breakTimer = 0;
            return;
        }

        this.mob.getNavigation().stop();
        this.mob.getLookControl().setLookAt(Vec3.atCenterOf(this.target));
        this.mob.setWorking(true);
        this.stuckTimer = 0;
        this.lastStandDistSq = Double.MAX_VALUE;

        // Arm swing and grunt every 8 ticks
        if (this.breakTimer % 8 == 0) {
            this.mob.swing(InteractionHand.MAIN_HAND);
            this.mob.playWorkGrunt();
        }

        // Bone-mealing takes the same number of ticks but shows no crack overlay; passing
        // breakTimer + 1 makes the first tick show stage 1 of totalTicks.
        int totalTicks = this.mob.getBreakTicks();
        if (!this.boneMealing) {
            WorkBlockBreaker.showBreakProgress(serverLevel, this.target, this.mob, this.breakTimer + 1, totalTicks);
        }
        this.breakTimer++;

        if (this.breakTimer >= totalTicks) {
            if (this.boneMealing) {
                this.tryBoneMeal(serverLevel, this.target);
            } else {
                // Must run before breakBlock because it reads the log type still standing at the
                // target.
                this.rememberReplant(serverLevel, this.target);
                WorkBlockBreaker.clearBreakProgress(serverLevel, this.target, this.mob);
                WorkBlockBreaker.breakBlock(serverLevel, this.target, this.mob);
                this.collectNearbyDrops(serverLevel, this.target);
                // Food is used only for chopping, not for bone-mealing.
                this.mob.consumeWorkFood();
            }
            if (this.mob.needsFood()) {
                this.mob.setWorking(false);
                this.mob.setDepositing(true);
            }
            // Clearing the target makes the next tick scan for the next block of the tree.
            this.target = null;
            this.standTarget = null;
            this.boneMealing = false;
            this.breakTimer = 0;
        }
    }

    /**
     * Breaks one block that findClearableObstruction picks between the stand and target positions;
     * refuses while the inventory is full or either position is missing.
     */
    private boolean clearObstruction(ServerLevel level) {
        if (this.standTarget == null || this.target == null || this.mob.isInventoryFull()) {
            return false;
        }
        BlockPos obstruction = WorkTargeting.findClearableObstruction(
                this.mob, level, this.standTarget, this.target, true);
        if (obstruction == null) {
            return false;
        }
        this.mob.getNavigation().stop();
        this.mob.getLookControl().setLookAt(Vec3.atCenterOf(obstruction));
        this.mob.setWorking(true);
        this.mob.swing(InteractionHand.MAIN_HAND);
        this.mob.playWorkGrunt();
        WorkBlockBreaker.breakBlock(level, obstruction, this.mob);
        this.collectNearbyDrops(level, obstruction);
        this.mob.consumeWorkFood();
        return true;
    }

    /**
     * Skill level 18 or higher unlocks bone-mealing saplings.
     */
    private boolean canBoneMeal() {
        return this.mob.getSkillLevel() >= 18;
    }

    /**
     * A log stays valid only while natural leaves of its kind remain nearby, so a trunk whose
     * leaves have gone is dropped.
     */
    private boolean isCurrentTargetValid(ServerLevel level, BlockPos pos) {
        return this.boneMealing ? this.isBoneMealSapling(level, pos)
                : this.isChopTarget(level, pos) && this.hasTreeLeavesNearby(level, pos);
    }

    private void tryBoneMeal(ServerLevel level, BlockPos pos) {
        // The sapling may have grown or changed during the work ticks, so it is checked again
        // before any bone meal is spent.
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof BonemealableBlock bonemealable)
                || !bonemealable.isValidBonemealTarget(level, pos, state)) {
            return;
        }
        // The item is taken before the success roll, so a failed roll still costs one bone meal.
        if (!this.mob.consumeItem(Items.BONE_MEAL)) {
            this.mob.reportWorkProblem("needs bone meal for its saplings.");
            // Without bone meal the goal pauses, as it does when it finds no work.
            this.pausedUntilTick = level.getGameTime() + 40;
            return;
        }
        this.mob.swing(InteractionHand.MAIN_HAND);
        if (bonemealable.isBonemealSuccess(level, this.mob.getRandom(), pos, state)) {
            bonemealable.performBonemeal(level, this.mob.getRandom(), pos, state);
            level.levelEvent(1505, pos, 0);
        }
    }

    /**
     * AABB(pos) is one block; inflating by 1.5 on every side gives a 4x4x4 box around it. Stacks
     * that only partly fit stay on the ground with the rest.
     */
    private void collectNearbyDrops(ServerLevel level, BlockPos pos) {
        AABB box = new AABB(pos).inflate(1.5);
        for (ItemEntity ie : level.getEntitiesOfClass(ItemEntity.class, box)) {
            if (ie.isRemoved()) continue;
            ItemStack remaining = this.mob.addCarriedItem(ie.getItem());
            if (remaining.isEmpty()) {
                ie.discard();
            } else {
                ie.setItem(remaining);
            }
        }
    }

    /**
     * Looks at the 100 blocks from 2 around, 1 below to 2 above the mob and breaks the natural,
     * non-player-placed leaf with the lowest score. For example a leaf 16 squared from the target
     * and 4 from the stand scores 16 + 1 = 17. No work food is used here.
     */
    private boolean clearBlockingLeaf(ServerLevel level) {
        BlockPos center = this.mob.blockPosition();
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-2, -1, -2), center.offset(2, 2, 2))) {
            if (!level.getBlockState(pos).is(BlockTags.LEAVES)
                    || !isNaturalLeaf(level.getBlockState(pos))
                    || PlayerPlacedBlocks.isPlayerPlaced(level, pos)) {
                continue;
            }
            double score = pos.distSqr(this.target) + pos.distSqr(this.standTarget) * 0.25;
            if (score < bestScore) {
                bestScore = score;
                // betweenClosed reuses one mutable position, so the winner is copied.
                best = pos.immutable();
            }
        }
        if (best == null) {
            return false;
        }
        this.mob.getLookControl().setLookAt(Vec3.atCenterOf(best));
        this.mob.setWorking(true);
        this.mob.swing(InteractionHand.MAIN_HAND);
        this.mob.playWorkGrunt();
        WorkBlockBreaker.breakBlock(level, best, this.mob);
        this.collectNearbyDrops(level, best);
        return true;
    }

    /**
     * Keeps only the first remembered spot, and only for a trunk's bottom log; a log with another
     * log under it is skipped.
     */
    private void rememberReplant(ServerLevel level, BlockPos pos) {
        if (this.replantPos != null || level.getBlockState(pos.below()).is(BlockTags.LOGS)) {
            return;
        }
        Block sapling = getSaplingForLog(level.getBlockState(pos).getBlock());
        // The log still stands here, so only the soil under it is checked.
        if (sapling != null && hasReplantSoil(level, pos)) {
            this.replantPos = pos.immutable();
            this.saplingBlock = sapling;
        }
    }

    private void tryReplant(ServerLevel level) {
        // The memory is cleared whether or not the sapling was in stock, so each felled trunk gets
        // one planting attempt.
        if (this.replantPos == null || this.saplingBlock == null || !canReplantAt(level, this.replantPos)) {
            return;
        }
        if (this.mob.consumeItemForReplant(this.saplingBlock)) {
            level.setBlockAndUpdate(this.replantPos, this.saplingBlock.defaultBlockState());
        }
        this.replantPos = null;
        this.saplingBlock = null;
    }

    private boolean canReplantAt(ServerLevel level, BlockPos pos) {
        // The spot must have become air again and still sit on one of the accepted soils.
        return level.getBlockState(pos).isAir() && hasReplantSoil(level, pos);
    }

    private boolean hasReplantSoil(ServerLevel level, BlockPos pos) {
        // One of these soils must lie directly below.
        return (level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK)
                        || level.getBlockState(pos.below()).is(Blocks.DIRT)
                        || level.getBlockState(pos.below()).is(Blocks.COARSE_DIRT)
                        || level.getBlockState(pos.below()).is(Blocks.ROOTED_DIRT)
                        || level.getBlockState(pos.below()).is(Blocks.PODZOL)
                        || level.getBlockState(pos.below()).is(Blocks.MYCELIUM)
                        || level.getBlockState(pos.below()).is(Blocks.MOSS_BLOCK));
    }

    /**
     * Maps the log, wood and stripped forms of eight tree types to their sapling; any other block
     * gives null and nothing is remembered for replanting.
     */
    private Block getSaplingForLog(Block block) {
        if (block == Blocks.OAK_LOG || block == Blocks.OAK_WOOD
                || block == Blocks.STRIPPED_OAK_LOG || block == Blocks.STRIPPED_OAK_WOOD) {
            return Blocks.OAK_SAPLING;
        }
        if (block == Blocks.SPRUCE_LOG || block == Blocks.SPRUCE_WOOD
                || block == Blocks.STRIPPED_SPRUCE_LOG || block == Blocks.STRIPPED_SPRUCE_WOOD) {
            return Blocks.SPRUCE_SAPLING;
        }
        if (block == Blocks.BIRCH_LOG || block == Blocks.BIRCH_WOOD
                || block == Blocks.STRIPPED_BIRCH_LOG || block == Blocks.STRIPPED_BIRCH_WOOD) {
            return Blocks.BIRCH_SAPLING;
        }
        if (block == Blocks.JUNGLE_LOG || block == Blocks.JUNGLE_WOOD
                || block == Blocks.STRIPPED_JUNGLE_LOG || block == Blocks.STRIPPED_JUNGLE_WOOD) {
            return Blocks.JUNGLE_SAPLING;
        }
        if (block == Blocks.ACACIA_LOG || block == Blocks.ACACIA_WOOD
                || block == Blocks.STRIPPED_ACACIA_LOG || block == Blocks.STRIPPED_ACACIA_WOOD) {
            return Blocks.ACACIA_SAPLING;
        }
        if (block == Blocks.DARK_OAK_LOG || block == Blocks.DARK_OAK_WOOD
                || block == Blocks.STRIPPED_DARK_OAK_LOG || block == Blocks.STRIPPED_DARK_OAK_WOOD) {
            return Blocks.DARK_OAK_SAPLING;
        }
        if (block == Blocks.CHERRY_LOG || block == Blocks.CHERRY_WOOD
                || block == Blocks.STRIPPED_CHERRY_LOG || block == Blocks.STRIPPED_CHERRY_WOOD) {
            return Blocks.CHERRY_SAPLING;
        }
        if (block == Blocks.MANGROVE_LOG || block == Blocks.MANGROVE_WOOD
                || block == Blocks.STRIPPED_MANGROVE_LOG || block == Blocks.STRIPPED_MANGROVE_WOOD) {
            return Blocks.MANGROVE_PROPAGULE;
        }
        return null;
    }

    /** Get the leaf block type matching a log block. */
    private Block getLeavesForLog(Block block) {
        // A null result makes hasTreeLeavesNearby accept any block in the leaves tag.
        if (block == Blocks.OAK_LOG || block == Blocks.OAK_WOOD
                || block == Blocks.STRIPPED_OAK_LOG || block == Blocks.STRIPPED_OAK_WOOD) {
            return Blocks.OAK_LEAVES;
        }
        if (block == Blocks.SPRUCE_LOG || block == Blocks.SPRUCE_WOOD
                || block == Blocks.STRIPPED_SPRUCE_LOG || block == Blocks.STRIPPED_SPRUCE_WOOD) {
            return Blocks.SPRUCE_LEAVES;
        }
        if (block == Blocks.BIRCH_LOG || block == Blocks.BIRCH_WOOD
                || block == Blocks.STRIPPED_BIRCH_LOG || block == Blocks.STRIPPED_BIRCH_WOOD) {
            return Blocks.BIRCH_LEAVES;
        }
        if (block == Blocks.JUNGLE_LOG || block == Blocks.JUNGLE_WOOD
                || block == Blocks.STRIPPED_JUNGLE_LOG || block == Blocks.STRIPPED_JUNGLE_WOOD) {
            return Blocks.JUNGLE_LEAVES;
        }
        if (block == Blocks.ACACIA_LOG || block == Blocks.ACACIA_WOOD
                || block == Blocks.STRIPPED_ACACIA_LOG || block == Blocks.STRIPPED_ACACIA_WOOD) {
            return Blocks.ACACIA_LEAVES;
        }
        if (block == Blocks.DARK_OAK_LOG || block == Blocks.DARK_OAK_WOOD
                || block == Blocks.STRIPPED_DARK_OAK_LOG || block == Blocks.STRIPPED_DARK_OAK_WOOD) {
            return Blocks.DARK_OAK_LEAVES;
        }
        if (block == Blocks.CHERRY_LOG || block == Blocks.CHERRY_WOOD
                || block == Blocks.STRIPPED_CHERRY_LOG || block == Blocks.STRIPPED_CHERRY_WOOD) {
            return Blocks.CHERRY_LEAVES;
        }
        if (block == Blocks.MANGROVE_LOG || block == Blocks.MANGROVE_WOOD
                || block == Blocks.STRIPPED_MANGROVE_LOG || block == Blocks.STRIPPED_MANGROVE_WOOD) {
            return Blocks.MANGROVE_LEAVES;
        }
        return null;
    }

    /**
     * Scans from 2 below up to getWorkRadiusUp around the search centre and keeps the valid log
     * nearest the mob. Radius 8 with up 10 gives 17 x 13 x 17 = 3757 positions, each with a leaf
     * search and a stand search.
     */
    private BlockPos findLog(ServerLevel level) {
        BlockPos center = this.mob.getTargetSearchCenter();
        int radius = this.mob.getWorkRadiusHorizontal();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;

        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-radius, -2, -radius),
                center.offset(radius, this.mob.getWorkRadiusUp(), radius))) {
            if (this.isChopTarget(level, pos)
                    && this.hasTreeLeavesNearby(level, pos)
                    && !level.getBlockState(pos.below()).is(BlockTags.LOGS)
                    && WorkTargeting.findChoppingStandPosition(this.mob, level, pos) != null) {
                double dist = this.mob.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = pos.immutable();
                }
            }
        }
        return best;
    }

    /**
     * A configured work target block replaces the logs tag as the test; player-placed blocks never
     * qualify.
     */
    private boolean isChopTarget(ServerLevel level, BlockPos pos) {
        if (PlayerPlacedBlocks.isPlayerPlaced(level, pos)) return false;
        Block block = level.getBlockState(pos).getBlock();
        return this.mob.hasWorkTargetBlock()
                ? this.mob.isWorkTargetBlock(block)
                : level.getBlockState(pos).is(BlockTags.LOGS);
    }

    /**
     * Searches 7x7 columns from the log's level up 6 blocks, 343 positions, returning at the first
     * natural leaf of the matching kind.
     */
    private boolean hasTreeLeavesNearby(ServerLevel level, BlockPos pos) {
        Block expectedLeaves = getLeavesForLog(level.getBlockState(pos).getBlock());
        for (BlockPos leafPos : BlockPos.betweenClosed(
                pos.offset(-3, 0, -3), pos.offset(3, 6, 3))) {
            BlockState leafState = level.getBlockState(leafPos);
            if (!isNaturalLeaf(leafState)) continue;
            if (expectedLeaves != null
                    ? leafState.getBlock() == expectedLeaves
                    : leafState.is(BlockTags.LEAVES)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Blocks lacking the persistent property are rejected, as are leaves with it set to true.
     */
    private static boolean isNaturalLeaf(BlockState state) {
        return state.hasProperty(LeavesBlock.PERSISTENT)
                && !state.getValue(LeavesBlock.PERSISTENT);
    }

    /**
     * Unlike findLog, the vertical range is fixed at 2 below to 4 above, and reachability uses the
     * mining stand search.
     */
    private BlockPos findBoneMealSapling(ServerLevel level) {
        BlockPos center = this.mob.getTargetSearchCenter();
        int radius = this.mob.getWorkRadiusHorizontal();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;

        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -2, -radius), center.offset(radius, 4, radius))) {
            if (this.isBoneMealSapling(level, pos)
                    && WorkTargeting.findMiningStandPosition(this.mob, level, pos) != null) {
                double dist = this.mob.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = pos.immutable();
                }
            }
        }
        return best;
    }

    private boolean isBoneMealSapling(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Needs a bone-mealable block that is in the saplings tag or is a mangrove propagule, and
        // that still accepts bone meal here.
        return state.getBlock() instanceof BonemealableBlock bonemealable
                && (state.is(FrankenBlockTags.SAPLINGS) || state.getBlock() == Blocks.MANGROVE_PROPAGULE)
                && bonemealable.isValidBonemealTarget(level, pos, state);
    }
}
