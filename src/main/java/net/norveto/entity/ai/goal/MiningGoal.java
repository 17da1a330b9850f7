/*
 * Runs a server-side mining loop for the mob. It picks a block that has an exposed face and a
 * reachable standing spot, walks there, cracks the block over several ticks, breaks it, pulls
 * nearby drops into the mob's carried inventory, and then picks again. The mob's mining style sets
 * the search shape: a three-wide, three-high tunnel, a layered square area, or a hunt that prefers
 * ranked ore before falling back to a branch-mine pattern. Each tick may also place a torch in
 * dark low spots. Hunger sends the mob to deposit, and a full inventory stops the work.
 */
package net.norveto.entity.ai.goal;

import java.util.EnumSet;
import java.util.Set;

import net.norveto.PlayerPlacedBlocks;
import net.norveto.entity.FrankenMobEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Mining job.
 *
 * <p>All mining styles use the same block-breaking flow. Style-specific behavior is just the
 * search shape.</p>
 */
public class MiningGoal extends Goal {
    /**
     * Used only after a break, to decide whether to chain straight to a touching block of the same
     * type. It lists ores that TARGETS lacks, such as diamond, so chaining can follow those.
     */
    private static final Set<Block> ORE_BLOCKS = Set.of(
        Blocks.COAL_ORE, Blocks.IRON_ORE, Blocks.COPPER_ORE, Blocks.GOLD_ORE,
        Blocks.DEEPSLATE_COAL_ORE, Blocks.DEEPSLATE_IRON_ORE, Blocks.DEEPSLATE_COPPER_ORE, Blocks.DEEPSLATE_GOLD_ORE,
        Blocks.DIAMOND_ORE, Blocks.DEEPSLATE_DIAMOND_ORE, Blocks.EMERALD_ORE, Blocks.DEEPSLATE_EMERALD_ORE,
        Blocks.LAPIS_ORE, Blocks.DEEPSLATE_LAPIS_ORE, Blocks.REDSTONE_ORE, Blocks.DEEPSLATE_REDSTONE_ORE,
        Blocks.NETHER_GOLD_ORE, Blocks.NETHER_QUARTZ_ORE, Blocks.ANCIENT_DEBRIS
    );

    /**
     * Default mine targets when the mob has no configured work-target block; also folded into the
     * bulk list. Without a configured block, the ore scan can only choose ores that are also
     * listed here, because it requires isMineTarget.
     */
    private static final Set<Block> TARGETS = Set.of(
        Blocks.STONE,
        Blocks.COBBLESTONE,
        Blocks.DEEPSLATE,
        Blocks.COBBLED_DEEPSLATE,
        Blocks.COAL_ORE,
        Blocks.IRON_ORE,
        Blocks.COPPER_ORE,
        Blocks.GOLD_ORE,
        Blocks.DEEPSLATE_COAL_ORE,
        Blocks.DEEPSLATE_IRON_ORE,
        Blocks.DEEPSLATE_COPPER_ORE,
        Blocks.DEEPSLATE_GOLD_ORE,
        Blocks.GRAVEL,
        Blocks.TUFF
    );
    /**
     * Side branches start every 3 blocks along the main corridor and run up to 8 blocks to each
     * side, capped by the horizontal work radius.
     */
    private static final int BRANCH_SPACING = 3;
    private static final int BRANCH_LENGTH = 8;
    /**
     * Torches need skill level 10 or more and the mob at Y 48 or lower. A spot with block light
     * above 7 counts as lit enough, and there is a 120-tick wait after a placement or a failed
     * attempt.
     */
    private static final int TORCH_MIN_SKILL_LEVEL = 10;
    private static final int TORCH_MAX_Y = 48;
    private static final int TORCH_LIGHT_THRESHOLD = 7;
    private static final int TORCH_COOLDOWN_TICKS = 120;

    private final FrankenMobEntity mob;
    /**
     * target and standTarget are set and cleared together; the tick logic treats either being null
     * as "need a new target".
     */
    private BlockPos target;
    private BlockPos standTarget;
    /**
     * Ticks spent cracking the current target; reset whenever the mob is not in range.
     */
    private int breakTimer;
    /**
     * Consecutive ticks of no progress toward standTarget; drives obstruction clearing at 20 and
     * giving up at 40.
     */
    private int stuckTimer;
    private long nextTargetScanTick;
    /**
     * Server game time before which canUse refuses, set 40 ticks ahead when no target is found.
     */
    private long pausedUntilTick;
    private long nextTorchTick;
    /**
     * Squared distance to standTarget on the previous tick; MAX_VALUE means no previous sample, so
     * the next tick never counts as stuck.
     */
    private double lastStandDistSq = Double.MAX_VALUE;

    public MiningGoal(FrankenMobEntity mob) {
        this.mob = mob;
        // Claiming MOVE and LOOK keeps other goals that want movement or head control from running
        // alongside this one.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // The ServerLevel pattern also supplies the clock for the pause check, so on a client
        // level the goal never starts.
        return this.mob.getAssignedTask() == FrankenMobEntity.Task.MINING
            && !this.mob.isDepositing()
            && this.mob.hasWorkItemForTask(FrankenMobEntity.Task.MINING)
            && this.mob.level() instanceof ServerLevel serverLevel
            && serverLevel.getGameTime() >= this.pausedUntilTick;
    }

    @Override
    public boolean canContinueToUse() {
        // Re-checked every tick, so changing the task, starting to deposit, losing the work item
        // or an active pause ends the goal at once.
        return canUse();
    }

    @Override
    public void start() {
        // pausedUntilTick is left alone; canUse already required it to have passed.
        this.target = null;
        this.standTarget = null;
        this.breakTimer = 0;
        this.stuckTimer = 0;
        this.nextTargetScanTick = 0L;
        this.nextTorchTick = 0L;
        this.lastStandDistSq = Double.MAX_VALUE;
    }

    @Override
    public void stop() {
        this.mob.getNavigation().stop();
        if (this.mob.level() instanceof ServerLevel serverLevel) {
            // The crack overlay is cleared before the target is forgotten; otherwise it would stay
            // drawn on that block.
            WorkBlockBreaker.clearBreakProgress(serverLevel, this.target, this.mob);
        }
        this.target = null;
        this.standTarget = null;
        this.stuckTimer = 0;
        this.nextTargetScanTick = 0L;
        this.nextTorchTick = 0L;
        this.lastStandDistSq = Double.MAX_VALUE;
        this.mob.setWorking(false);
    }

    @Override
    public void tick() {
        if (!(this.mob.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Torch placement runs first, so it still happens on ticks that later return early for
        // hunger, a full bag or walking.
        maybePlaceTorch(serverLevel);

        if (this.mob.needsFood()) {
            // Eating uses up the tick. With no rotten flesh to eat, the mob reports the problem
            // and switches to depositing, which ends this goal through canUse.
            if (this.mob.eatCarriedRottenFlesh()) {
                return;
            }

            this.mob.setWorking(false);
            this.mob.reportWorkProblem("is hungry and needs rotten flesh.");
            this.mob.setDepositing(true);
            return;
        }

        // If bag is full: stop working and deposit if the mob is set to do so
        if (this.mob.isInventoryFull()) {
            this.mob.setWorking(false);
            this.mob.setDepositing(this.mob.shouldDepositWhenWorkStops());
            return;
        }

        // The target is rechecked every tick. The block may have been changed or covered, may have
        // left the search area, or the stand spot may be blocked; any of these forces a rescan.
        if (this.target == null
            || !isCurrentTarget(serverLevel.getBlockState(this.target).getBlock())
            || !WorkTargeting.hasAirFace(serverLevel, this.target)
            || !this.mob.isWithinCurrentWorkSearch(this.target)
            || this.standTarget == null
            || !WorkTargeting.canStandAt(serverLevel, this.standTarget)) {
            if (serverLevel.getGameTime() < this.nextTargetScanTick) {
                this.mob.setWorking(false);
                WorkBlockBreaker.clearBreakProgress(serverLevel, this.target, this.mob);
                return;
            }

            // The old target's overlay is cleared before it is replaced so no stale crack remains.
            WorkBlockBreaker.clearBreakProgress(serverLevel, this.target, this.mob);
            this.target = findTarget(serverLevel);
            this.standTarget = this.target == null ? null : WorkTargeting.findMiningStandPosition(this.mob, serverLevel, this.target);
            this.breakTimer = 0;
            this.stuckTimer = 0;
            this.lastStandDistSq = Double.MAX_VALUE;
            // With nothing to mine, the goal pauses for 40 ticks (canUse stays false) and the mob
            // heads back to its owner.
            if (this.target == null || this.standTarget == null) {
                this.pausedUntilTick = serverLevel.getGameTime() + 40L;
                this.mob.pauseJobAndReturnToOwner();
                return;
            }
            this.nextTargetScanTick = 0L;
        }

        // The mob is measured against the stand block's horizontal centre at foot height; 2.25 is
        // 1.5 blocks squared.
        double standDistSq = this.mob.distanceToSqr(this.standTarget.getX() + 0.5D, this.standTarget.getY(), this.standTarget.getZ() + 0.5D);
        if (standDistSq > 2.25D) {
            this.mob.setWorking(false);
            boolean moving = this.mob.getNavigation().moveTo(this.standTarget.getX() + 0.5D, this.standTarget.getY(), this.standTarget.getZ() + 0.5D, 1.0D);
            // A tick counts as stuck when navigation refuses the path or the distance has not
            // dropped by at least 0.1 since the last tick. For example, 9.0 then 8.95: 8.95 is not
            // below 8.9, so it is stuck.
            if (!moving || standDistSq >= this.lastStandDistSq - 0.1D) {
                this.stuckTimer++;
            } else {
                this.stuckTimer = 0;
            }
            this.lastStandDistSq = standDistSq;
            // From 20 stuck ticks on, each tick tries to break one blocking block; success
            // restarts progress tracking. If nothing is cleared by 40, the target is dropped and
            // the next tick rescans.
            if (this.stuckTimer >= 20 && clearObstruction(serverLevel)) {
                this.stuckTimer = 0;
                this.lastStandDistSq = Double.MAX_VALUE;
            }
            if (this.stuckTimer >= 40) {
                WorkBlockBreaker.clearBreakProgress(serverLevel, this.target, this.mob);
                this.target = null;
                this.standTarget = null;
                this.stuckTimer = 0;
                this.lastStandDistSq = Double.MAX_VALUE;
            }
            // Any tick spent walking wipes the overlay and the timer, so cracking always restarts
            // from zero once in range.
            WorkBlockBreaker.clearBreakProgress(serverLevel, this.target, this.mob);
            this.breakTimer = 0;
            return;
        }

        this.mob.getNavigation().stop();
        this.mob.getLookControl().setLookAt(Vec3.atCenterOf(this.target));
        this.mob.setWorking(true);
        this.stuckTimer = 0;
        this.lastStandDistSq = Double.MAX_VALUE;
        // Swings and grunts on break ticks 0, 8, 16 and so on.
        if (this.breakTimer % 8 == 0) {
            this.mob.swing(InteractionHand.MAIN_HAND);
            this.mob.playWorkGrunt();
        }
        int breakTicks = this.mob.getBreakTicks();
        // The timer is pre-incremented, so the first working tick shows progress 1; with 40 break
        // ticks, tick 20 shows stage 5.
        WorkBlockBreaker.showBreakProgress(serverLevel, this.target, this.mob, ++this.breakTimer, breakTicks);

        if (this.breakTimer >= breakTicks) {
            // The block type is read before breaking because it is gone afterwards, and the
            // ore-chaining check needs it.
            Block brokenBlock = serverLevel.getBlockState(this.target).getBlock();
            BlockPos brokenPos = this.target;
            WorkBlockBreaker.clearBreakProgress(serverLevel, brokenPos, this.mob);
            WorkBlockBreaker.breakBlock(serverLevel, brokenPos, this.mob);
            collectNearbyDrops(serverLevel, brokenPos);
            this.mob.consumeWorkFood();
            this.target = null;
            this.standTarget = null;
            this.breakTimer = 0;
            // Checked again after the food cost of this break, so the mob leaves for depositing
            // right after the break that made it hungry.
            if (this.mob.needsFood()) {
                this.mob.setWorking(false);
                this.mob.setDepositing(true);
                return;
            }

            // After breaking an ore block, keep the current dig site productive by working an adjacent ore.
            if (ORE_BLOCKS.contains(brokenBlock) && !this.mob.isInventoryFull()) {
                // Directions are tried in Direction.values() order and the first match wins.
                // Setting target and standTarget here skips the next scan; if none qualifies,
                // target stays null and the next tick rescans.
                for (Direction dir : Direction.values()) {
                    BlockPos nb = brokenPos.relative(dir);
                    if (serverLevel.getBlockState(nb).getBlock() == brokenBlock
                        && !PlayerPlacedBlocks.isPlayerPlaced(serverLevel, nb)
                        && WorkTargeting.hasAirFace(serverLevel, nb)) {
                        BlockPos nbStand = WorkTargeting.findMiningStandPosition(this.mob, serverLevel, nb);
                        if (nbStand != null) {
                            this.target = nb;
                            this.standTarget = nbStand;
                            return;
                        }
                    }
                }
            }
        }
    }

    private void maybePlaceTorch(ServerLevel level) {
        long gameTime = level.getGameTime();
        // Cheap checks come first: the cooldown, the skill level and the mob's height.
        if (gameTime < this.nextTorchTick || this.mob.getSkillLevel() < TORCH_MIN_SKILL_LEVEL || this.mob.getBlockY() > TORCH_MAX_Y) {
            return;
        }

        BlockPos center = this.mob.blockPosition();
        // Open sky or enough block light at the mob's feet means no torch is needed; the check is
        // repeated after 20 ticks rather than the full cooldown.
        if (level.canSeeSky(center) || level.getBrightness(LightLayer.BLOCK, center) > TORCH_LIGHT_THRESHOLD) {
            this.nextTorchTick = gameTime + 20L;
            return;
        }

        BlockPos torchPos = findTorchPlacement(level, center);
        // A torch is consumed only after a spot is found. A missing spot or no carried torch waits
        // the full 120 ticks.
        if (torchPos == null || !this.mob.consumeCarriedItem(Items.TORCH)) {
            this.nextTorchTick = gameTime + TORCH_COOLDOWN_TICKS;
            return;
        }

        BlockState state = Blocks.TORCH.defaultBlockState();
        // UPDATE_ALL updates neighbours and sends the change to clients.
        if (level.setBlock(torchPos, state, Block.UPDATE_ALL)) {
            // The pitch varies between 0.95 and 1.10.
            level.playSound(null, torchPos, state.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 0.7F, 0.95F + this.mob.getRandom().nextFloat() * 0.15F);
            this.nextTorchTick = gameTime + TORCH_COOLDOWN_TICKS;
        }
    }

    /**
     * Scans a 5×3×5 box (75 positions) around the mob. It skips positions above Y 48, under open
     * sky, not replaceable, already lit above 7, or where a standing torch could not survive, and
     * returns the closest one by squared distance; on a tie the first found is kept.
     */
    private BlockPos findTorchPlacement(ServerLevel level, BlockPos center) {
        BlockState torchState = Blocks.TORCH.defaultBlockState();
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-2, -1, -2), center.offset(2, 1, 2))) {
            if (pos.getY() > TORCH_MAX_Y
                || level.canSeeSky(pos)
                || !level.getBlockState(pos).canBeReplaced()
                || level.getBrightness(LightLayer.BLOCK, pos) > TORCH_LIGHT_THRESHOLD
                || !torchState.canSurvive(level, pos)) {
                continue;
            }

            double score = pos.distSqr(center);
            if (score < bestScore) {
                bestScore = score;
                // betweenClosed hands out one mutable position that it reuses, so the winner must
                // be copied.
                best = pos.immutable();
            }
        }
        return best;
    }

    /**
     * Instantly breaks one block that WorkTargeting reports between the stand spot and the target,
     * with no crack timer. It collects drops and eats as a normal break does. Returns true only
     * when something was broken; a full inventory makes it refuse.
     */
    private boolean clearObstruction(ServerLevel level) {
        if (this.standTarget == null || this.target == null || this.mob.isInventoryFull()) {
            return false;
        }

        BlockPos obstruction = WorkTargeting.findClearableObstruction(this.mob, level, this.standTarget, this.target, false);
        if (obstruction == null) {
            return false;
        }

        this.mob.getNavigation().stop();
        this.mob.getLookControl().setLookAt(Vec3.atCenterOf(obstruction));
        this.mob.setWorking(true);
        this.mob.swing(InteractionHand.MAIN_HAND);
        this.mob.playWorkGrunt();
        WorkBlockBreaker.breakBlock(level, obstruction, this.mob);
        collectNearbyDrops(level, obstruction);
        this.mob.consumeWorkFood();
        return true;
    }

    private void collectNearbyDrops(ServerLevel level, BlockPos pos) {
        // The block's unit box grows 1.5 on every side, giving a 4×4×4 pickup area centred on the
        // broken block.
        AABB box = new AABB(pos).inflate(1.5D);
        for (ItemEntity itemEntity : level.getEntitiesOfClass(ItemEntity.class, box)) {
            if (itemEntity.isRemoved()) {
                continue;
            }

            // Items that only partly fit leave their remainder on the ground as the same entity.
            ItemStack remaining = this.mob.addCarriedItem(itemEntity.getItem());
            if (remaining.isEmpty()) {
                itemEntity.discard();
            } else {
                itemEntity.setItem(remaining);
            }
        }
    }

    private BlockPos findTarget(ServerLevel level) {
        // TUNNEL and AREA use fixed shapes. Otherwise a configured target block triggers a volume
        // scan; without one, the best ranked ore is tried first and the branch pattern is the
        // fallback.
        return switch (this.mob.getMiningStyle()) {
            case TUNNEL -> findTunnelTarget(level);
            case AREA -> findAreaTarget(level);
            default -> {
                if (this.mob.hasWorkTargetBlock()) {
                    yield findTargetHuntVolume(level);
                }
                BlockPos ore = findBestOreTarget(level);
                yield ore != null ? ore : findBranchTarget(level);
            }
        };
    }

    /**
     * Scans the whole work volume around the search centre and keeps the highest-priority block,
     * breaking ties by distance from the mob. Because bestPriority starts at Integer.MIN_VALUE, a
     * configured block with priority 0 can still win.
     */
    private BlockPos findTargetHuntVolume(ServerLevel level) {
        BlockPos center = this.mob.getTargetSearchCenter();
        int radius = this.mob.getWorkRadiusHorizontal();
        BlockPos best = null;
        int bestPriority = Integer.MIN_VALUE;
        double bestDist = Double.MAX_VALUE;

        for (BlockPos pos : BlockPos.betweenClosed(
            center.offset(-radius, -this.mob.getWorkRadiusDown(), -radius),
            center.offset(radius, this.mob.getWorkRadiusUp(), radius)
        )) {
            Block block = level.getBlockState(pos).getBlock();
            if (!isMineTarget(block) || PlayerPlacedBlocks.isPlayerPlaced(level, pos) || !WorkTargeting.hasAirFace(level, pos)) {
                continue;
            }

            if (WorkTargeting.findMiningStandPosition(this.mob, level, pos) == null) {
                continue;
            }

            int priority = miningPriority(block);
            double dist = this.mob.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
            if (priority > bestPriority || (priority == bestPriority && dist < bestDist)) {
                bestPriority = priority;
                bestDist = dist;
                best = pos.immutable();
            }
        }

        return best;
    }

    /**
     * Like the volume scan, but it keeps only blocks with positive priority, so plain stone is
     * never chosen here. A diamond ore (90) ten blocks away beats an iron ore (60) two blocks
     * away.
     */
    private BlockPos findBestOreTarget(ServerLevel level) {
        BlockPos center = this.mob.getTargetSearchCenter();
        int radius = this.mob.getWorkRadiusHorizontal();
        BlockPos best = null;
        int bestPriority = 0;
        double bestDist = Double.MAX_VALUE;

        for (BlockPos pos : BlockPos.betweenClosed(
            center.offset(-radius, -this.mob.getWorkRadiusDown(), -radius),
            center.offset(radius, this.mob.getWorkRadiusUp(), radius)
        )) {
            Block block = level.getBlockState(pos).getBlock();
            int priority = miningPriority(block);
            if (priority <= 0 || !isMineTarget(block) || PlayerPlacedBlocks.isPlayerPlaced(level, pos)
                || !WorkTargeting.hasAirFace(level, pos)) {
                continue;
            }

            BlockPos stand = WorkTargeting.findMiningStandPosition(this.mob, level, pos);
            if (stand == null) {
                continue;
            }

            double dist = this.mob.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
            if (priority > bestPriority || (priority == bestPriority && dist < bestDist)) {
                bestPriority = priority;
                bestDist = dist;
                best = pos.immutable();
            }
        }

        return best;
    }

    /**
     * First walks the main corridor straight out from the anchor, nearest first, floor then head
     * height. Only when that is fully mined does it try the side branches.
     */
    private BlockPos findBranchTarget(ServerLevel level) {
        BlockPos anchor = this.mob.getWorkAnchor();
        Direction forward = this.mob.getTunnelDirection();
        Direction side = forward.getClockWise();
        int length = this.mob.getWorkRadiusHorizontal();
        int branchLen = Math.min(BRANCH_LENGTH, length);

        for (int dist = 1; dist <= length; dist++) {
            for (int y = 0; y <= 1; y++) {
                BlockPos pos = anchor.relative(forward, dist).above(y);
                Block block = level.getBlockState(pos).getBlock();
                if (isMineTarget(block) && !PlayerPlacedBlocks.isPlayerPlaced(level, pos) && WorkTargeting.hasAirFace(level, pos)
                    && WorkTargeting.findMiningStandPosition(this.mob, level, pos) != null) {
                    return pos.immutable();
                }
            }
        }

        Direction sideOpp = side.getOpposite();
        // Branches sit at forward distances 3, 6, 9 and so on up to the radius. Within a branch
        // each step checks the clockwise side, then the opposite side, so both sides grow outward
        // together. With radius 5 there is one branch pair at 3, each 5 long.
        for (int dist = BRANCH_SPACING; dist <= length; dist += BRANCH_SPACING) {
            for (int step = 1; step <= branchLen; step++) {
                for (int sideIndex = 0; sideIndex < 2; sideIndex++) {
                    Direction branchDir = sideIndex == 0 ? side : sideOpp;
                    for (int y = 0; y <= 1; y++) {
                        BlockPos pos = anchor.relative(forward, dist).relative(branchDir, step).above(y);
                        Block block = level.getBlockState(pos).getBlock();
                        if (isMineTarget(block) && !PlayerPlacedBlocks.isPlayerPlaced(level, pos)
                            && WorkTargeting.hasAirFace(level, pos)
                            && WorkTargeting.findMiningStandPosition(this.mob, level, pos) != null) {
                            return pos.immutable();
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Mines a size×size square around the anchor layer by layer downward, row by row. For an even
     * size the extra column falls on the positive side: size 4 gives offsets −2 to 1. The first
     * reachable hit is returned, so upper layers come first.
     */
    private BlockPos findAreaTarget(ServerLevel level) {
        BlockPos anchor = this.mob.getWorkAnchor();
        int size = this.mob.getMiningAreaSize();
        int minOffset = -(size / 2);
        int maxOffset = minOffset + size - 1;
        for (int depth = 0; depth < this.mob.getMiningAreaDepth(); depth++) {
            int y = anchor.getY() - depth;
            for (int z = minOffset; z <= maxOffset; z++) {
                for (int x = minOffset; x <= maxOffset; x++) {
                    BlockPos pos = new BlockPos(anchor.getX() + x, y, anchor.getZ() + z);
                    if (isAreaTarget(level.getBlockState(pos).getBlock()) && !PlayerPlacedBlocks.isPlayerPlaced(level, pos)
                        && WorkTargeting.hasAirFace(level, pos)
                        && WorkTargeting.findMiningStandPosition(this.mob, level, pos) != null) {
                        return pos.immutable();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Cross-sections are 3 wide (one block each side of the centre line) and 3 high, checked
     * nearest slice first.
     */
    private BlockPos findTunnelTarget(ServerLevel level) {
        BlockPos anchor = this.mob.getWorkAnchor();
        Direction forward = this.mob.getTunnelDirection();
        Direction side = forward.getClockWise();
        int length = this.mob.getWorkRadiusHorizontal();
        for (int distance = 1; distance <= length; distance++) {
            BlockPos center = anchor.relative(forward, distance);
            for (int y = 0; y <= 2; y++) {
                for (int x = -1; x <= 1; x++) {
                    BlockPos pos = center.relative(side, x).above(y);
                    if (isTunnelTarget(level.getBlockState(pos).getBlock()) && !PlayerPlacedBlocks.isPlayerPlaced(level, pos)
                        && WorkTargeting.hasAirFace(level, pos)
                        && WorkTargeting.findMiningStandPosition(this.mob, level, pos) != null) {
                        return pos.immutable();
                    }
                }
            }
        }
        return null;
    }

    private boolean isCurrentTarget(Block block) {
        // Mirrors the search used for each style, so any block a search can pick also passes this
        // recheck on later ticks.
        return switch (this.mob.getMiningStyle()) {
            case TUNNEL -> isTunnelTarget(block);
            case AREA -> isAreaTarget(block);
            case TARGET_HUNT -> isMineTarget(block);
        };
    }

    private boolean isMineTarget(Block block) {
        // A configured work-target block replaces the default TARGETS list entirely.
        return this.mob.hasWorkTargetBlock() ? this.mob.isWorkTargetBlock(block) : TARGETS.contains(block);
    }

    private boolean isTunnelTarget(Block block) {
        return isBulkMineTarget(block);
    }

    private boolean isAreaTarget(Block block) {
        return isBulkMineTarget(block);
    }

    /**
     * Adds common stone variants, soils, sand, gravel and clay to TARGETS. Ores not in TARGETS,
     * such as diamond, are not bulk targets.
     */
    private boolean isBulkMineTarget(Block block) {
        return block == Blocks.STONE
            || block == Blocks.COBBLESTONE
            || block == Blocks.DEEPSLATE
            || block == Blocks.COBBLED_DEEPSLATE
            || block == Blocks.TUFF
            || block == Blocks.GRANITE
            || block == Blocks.DIORITE
            || block == Blocks.ANDESITE
            || block == Blocks.DIRT
            || block == Blocks.COARSE_DIRT
            || block == Blocks.ROOTED_DIRT
            || block == Blocks.GRASS_BLOCK
            || block == Blocks.GRAVEL
            || block == Blocks.SAND
            || block == Blocks.RED_SAND
            || block == Blocks.CLAY
            || TARGETS.contains(block);
    }

    /**
     * Returns 0 for anything outside the listed ores; the ore scan treats 0 as "not an ore".
     */
    private int miningPriority(Block block) {
        if (block == Blocks.ANCIENT_DEBRIS) {
            return 100;
        }
        if (block == Blocks.DIAMOND_ORE || block == Blocks.DEEPSLATE_DIAMOND_ORE
            || block == Blocks.EMERALD_ORE || block == Blocks.DEEPSLATE_EMERALD_ORE) {
            return 90;
        }
        if (block == Blocks.GOLD_ORE || block == Blocks.DEEPSLATE_GOLD_ORE
            || block == Blocks.NETHER_GOLD_ORE || block == Blocks.REDSTONE_ORE || block == Blocks.DEEPSLATE_REDSTONE_ORE
            || block == Blocks.LAPIS_ORE || block == Blocks.DEEPSLATE_LAPIS_ORE) {
            return 70;
        }
        if (block == Blocks.IRON_ORE || block == Blocks.DEEPSLATE_IRON_ORE) {
            return 60;
        }
        if (block == Blocks.COPPER_ORE || block == Blocks.DEEPSLATE_COPPER_ORE || block == Blocks.NETHER_QUARTZ_ORE) {
            return 45;
        }
        if (block == Blocks.COAL_ORE || block == Blocks.DEEPSLATE_COAL_ORE) {
            return 40;
        }
        return 0;
    }

}
