/*
 * Runs a builder mob through a schematic build tied to a schematic table block entity. Each server
 * tick it checks the table, the mob's assignment, its hunger and the site bounds. It then picks
 * the next unfinished schematic entry, finds a cell to stand on within reach, walks or teleports
 * there, and either clears the wrong block or places the desired one from carried items or the
 * table's supply. Entries are picked from the lowest unfinished layer, nearest the last completed
 * cell, and doors are held back for a second pass. Fields hold the per-target state: the current
 * entry, the stand cell, the reposition cell, and the work, stuck and navigation counters. Helpers
 * reset these fields together whenever the target changes, and owner messages are throttled by
 * game-time cooldowns.
 */
package net.norveto.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.norveto.FrankenConfig;
import net.norveto.block.FrankenSchematicTableBlockEntity;
import net.norveto.entity.FrankenMobEntity;
import net.norveto.entity.FrankenMobEntity.Task;
import net.norveto.schematic.SchematicData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Most helpers below read and mutate the shared fields directly instead of returning state, so
 * tick() depends on them having reset the counters whenever they change the target, stand or
 * reposition cell.
 */
public class BuildingGoal extends Goal {
    /**
     * Squared distance from the mob to the stand cell's centre at feet height: 2.25 is 1.5 blocks,
     * and closer than that counts as arrived.
     */
    private static final double ARRIVE_DIST_SQ = 2.25;
    /**
     * Squared horizontal reach, so the limit is 3 blocks: a target at dx=2, dz=2 gives 8 and is in
     * reach, while dx=3, dz=1 gives 10 and is not.
     */
    private static final double HORIZONTAL_REACH_DIST_SQ = 9.0;
    /**
     * The target may sit at most one block above or below the feet cell's Y.
     */
    private static final int VERTICAL_REACH_BLOCKS = 1;
    private static final int STAND_VERTICAL_REACH_BLOCKS = 5;
    private static final int TELEPORT_VERTICAL_SEARCH_BLOCKS = 256;
    /**
     * Teleports are only allowed within 5 blocks horizontally (25 squared) of the mob's block
     * position.
     */
    private static final double TELEPORT_HORIZONTAL_DIST_SQ = 25.0;
    private static final double BUILD_WALK_SPEED = 0.75;
    /**
     * While repositioning, being within one block of the reposition cell's centre counts as
     * arrived.
     */
    private static final double REPOSITION_ARRIVE_DIST_SQ = 1.0;
    /**
     * If any schematic axis is longer than this, tick() resets the build at the table instead of
     * working it.
     */
    private static final int MAX_SCHEMATIC_SPAN = 160;
    /**
     * Added to the schematic's 3D diagonal to give the radius around the anchor that the mob, its
     * targets and its stand cells must stay inside.
     */
    private static final int BUILD_SITE_PADDING = 16;

    private final FrankenMobEntity mob;
    /**
     * Entry being worked. Null makes the next tick pick a fresh entry through findNextEntry.
     */
    private SchematicData.SchematicEntry currentEntry;
    /**
     * Feet cell the current entry is worked from. It is chosen by findStandPos and recomputed
     * whenever it stops being a valid builder stand.
     */
    private BlockPos standPos;
    /**
     * Ticks spent clearing or placing for the current entry. It drives both the swing cadence and
     * the completion threshold, and is reset on every target change.
     */
    private int workTimer;
    /**
     * True only while a block is being broken. The debug message uses it to label the phase.
     */
    private boolean clearing;
    private double lastStandDistanceSq = Double.MAX_VALUE;
    /**
     * NaN marks that no previous position sample exists, so the first travel tick counts as
     * movement rather than as being stuck.
     */
    private double lastMobX = Double.NaN;
    private double lastMobZ = Double.NaN;
    /**
     * Consecutive travel ticks in which navigation reported no path or the mob moved less than
     * 0.05 blocks.
     */
    private int stuckTicks = 0;
    /**
     * Travel ticks for the current stand cell. It drives the repath cadence and a forced
     * escalation at 160 ticks.
     */
    private int navigationTicks = 0;
    /**
     * When non-null, tickReposition takes over the tick until the mob arrives or 60 ticks pass.
     */
    private BlockPos repositionPos;
    private int repositionTicks = 0;
    /**
     * Relative cell of the last finished entry. It seeds the next pick on the same layer and
     * offers a stand cell on top of it.
     */
    private BlockPos lastCompletedRelativePos;
    private boolean lastCompletedWasDecoration = false;
    /**
     * Ticks left before canContinueToUse re-runs the full canUse check.
     */
    private int checkCooldown = 0;
    /**
     * Game time before which builder problem messages are dropped.
     */
    private long nextBuilderProblemTick = 0;
    private long nextBuilderDebugTick = 0;

    /**
     * Cell to expiry game time. markBlocked writes entries 40 ticks ahead, and pruneBlocked
     * removes them once that tick is reached.
     */
    private final Map<BlockPos, Long> blockedPositions = new HashMap<>();

    public BuildingGoal(FrankenMobEntity mob) {
        this.mob = mob;
        // MOVE and LOOK keep the goal selector from running other goals that claim movement or
        // looking at the same time.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // A mob that is depositing items does not start building, although an already running
        // build only re-checks this every 20 ticks.
        if (mob.getAssignedTask() != Task.BUILDING || mob.isDepositing()) return false;
        if (!(mob.level() instanceof ServerLevel serverLevel)) return false;
        FrankenSchematicTableBlockEntity table = getTable(serverLevel);
        // All three are required: a table block entity at the mob's builder table position, an
        // active build, and loaded schematic data.
        return table != null && table.isBuildActive() && table.getSchematicData() != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Losing the BUILDING task ends the goal at once, but the rest of canUse runs only when
        // the cooldown runs out.
        if (mob.getAssignedTask() != Task.BUILDING) return false;
        // Worked case: the counter is reset to 20, the next 19 calls decrement it to 19 through 1
        // and return true, and the 20th call reaches 0 and re-checks canUse.
        if (--checkCooldown > 0) return true;
        checkCooldown = 20;
        return canUse();
    }

    @Override
    public void start() {
        // Clears every per-run field so a restarted goal never resumes a stale target. A cooldown
        // of 0 makes the next canContinueToUse do a full check.
        currentEntry = null;
        standPos = null;
        workTimer = 0;
        clearing = false;
        lastStandDistanceSq = Double.MAX_VALUE;
        lastMobX = Double.NaN;
        lastMobZ = Double.NaN;
        stuckTicks = 0;
        navigationTicks = 0;
        repositionPos = null;
        repositionTicks = 0;
        lastCompletedRelativePos = null;
        lastCompletedWasDecoration = false;
        checkCooldown = 0;
    }

    @Override
    public void stop() {
        if (mob.level() instanceof ServerLevel serverLevel) {
            // Runs before currentEntry is nulled, because clearBreakProgress finds the cracked
            // cell through currentEntry.
            clearBreakProgress(serverLevel);
        }
        mob.getNavigation().stop();
        mob.setWorking(false);
        // Puts the work item back in the main hand in place of any block or tool shown while
        // working.
        mob.setItemSlot(EquipmentSlot.MAINHAND, mob.getWorkItem().copy());
        currentEntry = null;
        standPos = null;
        workTimer = 0;
        clearing = false;
        repositionPos = null;
        repositionTicks = 0;
    }

    @Override
    public void tick() {
        if (!(mob.level() instanceof ServerLevel serverLevel)) return;

        // Expire old blocked positions (~2s)
        pruneBlocked(serverLevel);

        // A missing table or inactive build makes the mob give up the task, and canContinueToUse
        // then ends the goal.
        FrankenSchematicTableBlockEntity table = getTable(serverLevel);
        if (table == null || !table.isBuildActive()) {
            mob.setAssignedTask(Task.NONE);
            return;
        }

        // Another mob holds the table's assignment, so this mob steps aside.
        if (table.getAssignedMobUUID() != null && !table.getAssignedMobUUID().equals(mob.getUUID())) {
            mob.setAssignedTask(Task.NONE);
            return;
        }

        // The mob eats carried rotten flesh first, then flesh taken from the table. With neither,
        // it stops and reports, and the check repeats on every tick until food appears.
        if (mob.needsFood()) {
            if (!mob.eatCarriedRottenFlesh()) {
                if (table.takeRottenFlesh()) {
                    mob.eatRottenFlesh();
                } else {
                    mob.setWorking(false);
                    mob.getNavigation().stop();
                    mob.reportWorkProblem("is hungry! Put rotten flesh in the supply chest.");
                    return;
                }
            }
        }

        SchematicData schematic = table.getSchematicData();
        BlockPos anchor = table.getAnchorPos();
        // This is also reached when the table's data vanishes between canUse checks. The mob keeps
        // the task and only reports.
        if (schematic == null || anchor == null) {
            mob.reportWorkProblem("cannot read the schematic at the table.");
            return;
        }
        // An oversized schematic resets the table's build, and canContinueToUse then fails because
        // the build is no longer active.
        if (!isSchematicSane(schematic)) {
            mob.getNavigation().stop();
            mob.setWorking(false);
            table.resetBuild();
            reportBuilderProblem(serverLevel, "stopped: schematic bounds look too large (" +
                    schematic.getSizeX() + "x" + schematic.getSizeY() + "x" + schematic.getSizeZ() + ").");
            return;
        }
        // Worked case: a 10x10x10 schematic has a diagonal of about 17.32, so the allowed radius
        // is about 33.32 blocks and the squared limit is about 1110.
        if (mob.blockPosition().distSqr(anchor) > maxBuildSiteDistanceSqr(schematic)) {
            mob.getNavigation().stop();
            mob.setWorking(false);
            currentEntry = null;
            standPos = null;
            repositionPos = null;
            releaseVirtualStand();
            mob.setAssignedTask(Task.NONE);
            reportBuilderProblem(serverLevel, "stopped wandering too far from the build site.");
            return;
        }

        // While tickReposition returns true it owns the tick. When it returns false, it has
        // already nulled currentEntry, so this tick goes on to pick a new entry.
        if (repositionPos != null && tickReposition()) {
            return;
        }

        // An entry that became satisfied, for example by a player placing it, is dropped as well
        // as a null one. All travel counters reset for the new pick.
        if (currentEntry == null || isFinished(serverLevel, currentEntry, anchor)) {
            // Runs before currentEntry is replaced, since the crack overlay belongs to the old
            // entry's cell.
            clearBreakProgress(serverLevel);
            currentEntry = findNextEntry(serverLevel, schematic, anchor);
            standPos = null;
            releaseVirtualStand();
            workTimer = 0;
            clearing = false;
            lastStandDistanceSq = Double.MAX_VALUE;
            lastMobX = Double.NaN;
            lastMobZ = Double.NaN;
            stuckTicks = 0;
            navigationTicks = 0;
            // No entry is pickable. The build is marked done only if every entry checks as
            // finished; otherwise the mob idles this tick and tries again.
            if (currentEntry == null) {
                if (isSchematicComplete(serverLevel, schematic, anchor)) {
                    table.markBuildDone();
                    returnToTable(serverLevel, mob.getBuilderTablePos());
                    mob.setAssignedTask(Task.NONE);
                    mob.reportWorkProblem("finished the build!");
                }
                mob.setWorking(false);
                return;
            }
        }

        BlockPos worldPos = anchor.offset(currentEntry.relativePos());
        // Drops entries that lie outside the schematic box or too far from the anchor before any
        // movement is planned.
        if (!isValidBuildTarget(schematic, anchor, worldPos, currentEntry.relativePos())) {
            mob.getNavigation().stop();
            mob.setWorking(false);
            currentEntry = null;
            standPos = null;
            reportBuilderProblem(serverLevel, "ignored a bad schematic target at " +
                    worldPos.getX() + ", " + worldPos.getY() + ", " + worldPos.getZ() + ".");
            return;
        }

        // A stand cell that has become unusable, for example because a block was placed on it, is
        // replaced with a fresh search.
        if (standPos == null || !isCurrentStandPositionValid(serverLevel, standPos, anchor, schematic, worldPos)) {
            standPos = findStandPos(serverLevel, schematic, anchor, worldPos);
        }
        // Stand cells from findStandPos are not bounded by site distance, so the site limit is
        // enforced here.
        if (standPos != null && standPos.distSqr(anchor) > maxBuildSiteDistanceSqr(schematic)) {
            reportBuilderProblem(serverLevel, "rejected a stand target outside the build site at " +
                    standPos.getX() + ", " + standPos.getY() + ", " + standPos.getZ() + ".");
            standPos = null;
        }
        // startReposition also nulls currentEntry, so the same entry can be picked again after the
        // mob has moved.
        if (standPos == null) {
            startReposition(serverLevel, worldPos, anchor, schematic);
            if (repositionPos == null) {
                reportBuilderProblem(serverLevel, "cannot find a reachable place to stand for target " +
                        worldPos.getX() + ", " + worldPos.getY() + ", " + worldPos.getZ() + ".");
            }
            mob.setWorking(false);
            return;
        }

        BlockState current = serverLevel.getBlockState(worldPos);
        BlockState desired = currentEntry.state();

        // Make sure the needed item is available before walking to the target.
        if (current.isAir() && needsSupplyBeforeTravel(serverLevel, worldPos, desired)) {
            Item blockItem = desired.getBlock().asItem();
            if (!hasSupply(table, blockItem)) {
                mob.setWorking(false);
                mob.setItemSlot(EquipmentSlot.MAINHAND, mob.getWorkItem().copy());
                reportBuilderProblem(serverLevel, "needs " + new ItemStack(blockItem).getHoverName().getString() +
                        " in an adjacent supply chest.");
                return;
            }
        }

        // Distance is measured to the stand cell's horizontal centre at feet height, matching the
        // point navigation walks to.
        double distToStand = mob.distanceToSqr(standPos.getX() + 0.5, standPos.getY(), standPos.getZ() + 0.5);
        // Reach is judged from the mob's actual block position, not from the stand cell, so
        // arriving on a wrong level still fails this test.
        boolean targetInReach = canMobReachTarget(worldPos);
        debugBuilderState(serverLevel, current, desired, worldPos, distToStand, targetInReach);
        // Arrived but still out of reach, which can happen when the mob's block position is on
        // another level than the stand cell. A nearby reposition is tried instead.
        if (distToStand <= ARRIVE_DIST_SQ && !targetInReach) {
            standPos = null;
            startReposition(serverLevel, worldPos, anchor, schematic);
            mob.setWorking(false);
            return;
        }

        if (distToStand > ARRIVE_DIST_SQ || !targetInReach) {
            // Grass-like clutter at the stand cell or above it is broken once the mob is within 3
            // blocks, so it can occupy the cell.
            clearStandClutter(serverLevel, standPos);
            // Teleporting needs a level change of at least one block within 5 blocks horizontally,
            // so flat approaches always walk.
            if (tryTeleportToStand(serverLevel, standPos)) {
                mob.setWorking(false);
                return;
            }
            openNearbyWorksitePassages(serverLevel);
            mob.setWorking(false);
            mob.setItemSlot(EquipmentSlot.MAINHAND, mob.getWorkItem().copy());
            navigationTicks++;
            // Path requests go out on the first travel tick, every tenth tick, or whenever
            // navigation finishes. For example, ticks 1, 10, 20 and so on repath even while a path
            // is running.
            boolean shouldRepath = navigationTicks == 1 || navigationTicks % 10 == 0 || mob.getNavigation().isDone();
            boolean moving = !mob.getNavigation().isDone();
            if (shouldRepath) {
                moving = mob.getNavigation().moveTo(standPos.getX() + 0.5, standPos.getY(), standPos.getZ() + 0.5, BUILD_WALK_SPEED);
            }
            // Squared horizontal movement since the last tick. Less than 0.0025, which is 0.05
            // blocks, counts as stuck, as does a failed path request.
            double movedSq = Double.isNaN(lastMobX) ? 1.0 : mob.distanceToSqr(lastMobX, mob.getY(), lastMobZ);
            if (!moving || movedSq < 0.0025) stuckTicks++;
            else stuckTicks = 0;
            lastMobX = mob.getX();
            lastMobZ = mob.getZ();
            lastStandDistanceSq = distToStand;
            // Each trigger fires once per count because it tests equality. Escalation goes in
            // order: teleport, a detour around a trapdoor, breaking the nearest door or gate, and
            // finally a report and a reposition, which resets both counters.
            if (stuckTicks == 20 || navigationTicks == 160) {
                if (tryTeleportToStand(serverLevel, standPos)) {
                    stuckTicks = 0;
                    navigationTicks = 0;
                } else if (sidestepNearbyTrapdoor(serverLevel, anchor, schematic, worldPos)) {
                    stuckTicks = 0;
                    navigationTicks = 0;
                } else if (clearNearbyPassageObstruction(serverLevel)) {
                    stuckTicks = 0;
                    navigationTicks = 0;
                } else {
                    reportBuilderProblem(serverLevel, "is stuck pathing to " +
                            standPos.getX() + ", " + standPos.getY() + ", " + standPos.getZ() +
                            " for target " + worldPos.getX() + ", " + worldPos.getY() + ", " + worldPos.getZ() + ".");
                    startReposition(serverLevel, worldPos, anchor, schematic);
                }
            }
            return;
        }

        // In place and in reach, so the travel bookkeeping is cleared and future travel starts
        // fresh.
        stuckTicks = 0;
        navigationTicks = 0;
        lastStandDistanceSq = Double.MAX_VALUE;
        lastMobX = Double.NaN;
        lastMobZ = Double.NaN;
        mob.getNavigation().stop();
        mob.getLookControl().setLookAt(Vec3.atCenterOf(worldPos));
        mob.setWorking(true);
        // The mob must not occupy the target cell or stand in its column within one block of its
        // feet. It moves aside first, and the entry is dropped until the move ends.
        if (wouldCollideWithMob(worldPos) || isStandingInTargetColumn(worldPos)) {
            sidestepForBlockedTarget(serverLevel, worldPos, anchor, schematic);
            mob.setWorking(false);
            return;
        }

        // At stand position and in reach.
        if (isBuildStateSatisfied(current, desired)) {
            // Already correct — skip without waiting
            markCurrentEntryDone();
            return;
        }

        if (!current.isAir()) {
            // A door, trapdoor or fence gate of the desired block only needs its state properties
            // set, for example facing or open, rather than being broken.
            if (adjustExistingFunctionalBlock(serverLevel, worldPos, current, desired)) {
                mob.swing(InteractionHand.MAIN_HAND);
                markCurrentEntryDone();
                return;
            }
            // A closed door or fence gate is opened and the entry dropped for now. The entry is
            // picked again later if the cell still does not match.
            if (openPassageBlock(serverLevel, worldPos, current)) {
                mob.swing(InteractionHand.MAIN_HAND);
                markCurrentEntryDone();
                return;
            }
            // Containers, unbreakable blocks, liquids and redstone parts are never broken. The mob
            // keeps the entry and reports, throttled, on each later tick.
            if (!isClearable(serverLevel, worldPos, current)) {
                mob.setWorking(false);
                reportBuilderProblem(serverLevel, "cannot clear the block at " +
                        worldPos.getX() + ", " + worldPos.getY() + ", " + worldPos.getZ() + ".");
                return;
            }
            clearing = true;
            showClearTool(current);
            // Worked case: clearTicks 20 swings on workTimer 0, 8 and 16, increments before
            // showing progress, and breaks the block when workTimer reaches 20.
            int clearTicks = clearTicks(current);
            if (workTimer % 8 == 0) mob.swing(InteractionHand.MAIN_HAND);
            WorkBlockBreaker.showBreakProgress(serverLevel, worldPos, mob, ++workTimer, clearTicks);
            // Once broken, the timer resets, and the next tick sees air and moves on to placement
            // of the same entry.
            if (workTimer >= clearTicks) {
                clearBreakProgress(serverLevel);
                breakWithClearTool(serverLevel, worldPos, current);
                mob.consumeWorkFood();
                workTimer = 0;
                clearing = false;
            }
        } else {
            Item blockItem = desired.getBlock().asItem();
            // Blocks without an item form cannot be placed, so the entry is simply released.
            // isFinished also treats such air cells as done.
            if (blockItem == Items.AIR) {
                markCurrentEntryDone();
                return;
            }
            // Doors need both halves handled together, so they bypass the single-block placement
            // below.
            if (desired.getBlock() instanceof DoorBlock) {
                handleDoorPlacement(serverLevel, table, schematic, anchor, worldPos, desired, blockItem);
                return;
            }
            if (!hasSupply(table, blockItem)) {
                mob.setWorking(false);
                mob.setItemSlot(EquipmentSlot.MAINHAND, mob.getWorkItem().copy());
                reportBuilderProblem(serverLevel, "needs " + new ItemStack(blockItem).getHoverName().getString() +
                        " in an adjacent supply chest.");
                return;
            }

            mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(blockItem));
            if (workTimer % 8 == 0) {
                mob.swing(InteractionHand.MAIN_HAND);
                mob.playWorkGrunt();
            }
            // placeTicks is 3: workTimer becomes 1, 2 and then 3, and placement happens on the
            // third tick in reach.
            if (++workTimer < placeTicks()) return;
            // Checked again just before placing, because the mob may have drifted into the cell
            // during the wind-up ticks.
            if (wouldCollideWithMob(worldPos) || isStandingInTargetColumn(worldPos)) {
                sidestepForBlockedTarget(serverLevel, worldPos, anchor, schematic);
                mob.setWorking(false);
                return;
            }

            // The item is taken before the block is set. If taking it fails, nothing is placed,
            // but the entry is still released and is picked again while the cell stays unfinished.
            if (consumeSupply(table, blockItem)) {
                serverLevel.setBlockAndUpdate(worldPos, desired);
                // The pitch varies between 0.9 and 1.1.
                serverLevel.playSound(null, worldPos, desired.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 0.8F, 0.9F + mob.getRandom().nextFloat() * 0.2F);
                mob.consumeWorkFood();
            }
            markCurrentEntryDone();
        }
    }

    /**
     * Returns true while the reposition phase owns the tick. It returns false, after clearing the
     * target fields, once the mob has arrived clear of the target column or the phase has run out.
     */
    private boolean tickReposition() {
        if (repositionPos == null) return false;

        mob.setWorking(false);
        mob.setItemSlot(EquipmentSlot.MAINHAND, mob.getWorkItem().copy());
        releaseVirtualStand();

        double dist = mob.distanceToSqr(repositionPos.getX() + 0.5, repositionPos.getY(), repositionPos.getZ() + 0.5);
        ServerLevel level = (ServerLevel) mob.level();
        if (currentEntry != null) {
            debugBuilderReposition(level, dist);
        }
        // A reposition cell on another level within 5 blocks is reached by teleport, and the
        // distance is re-measured for the arrival test.
        if (dist > REPOSITION_ARRIVE_DIST_SQ && canTeleportToStand(level, repositionPos)) {
            tryTeleportToStand(level, repositionPos);
            dist = mob.distanceToSqr(repositionPos.getX() + 0.5, repositionPos.getY(), repositionPos.getZ() + 0.5);
        }
        BlockPos activeTarget = currentWorldTarget(level);
        boolean stillBlockingTarget = activeTarget != null && isStandingInTargetColumn(activeTarget);
        // Because && binds tighter than ||, the phase ends when the mob has arrived and is not in
        // the target column, or when the counter has already reached 60. Short-circuiting means
        // the counter advances only on ticks that have not arrived.
        if (dist <= REPOSITION_ARRIVE_DIST_SQ && !stillBlockingTarget || repositionTicks++ >= 60) {
            mob.getNavigation().stop();
            repositionPos = null;
            repositionTicks = 0;
            // The entry is dropped so the next tick picks a target and stand cell from the new
            // position.
            currentEntry = null;
            standPos = null;
            workTimer = 0;
            return false;
        }

        openNearbyWorksitePassages(level);
        boolean shouldRepath = repositionTicks == 0 || repositionTicks % 10 == 0 || mob.getNavigation().isDone();
        boolean moving = !mob.getNavigation().isDone();
        if (shouldRepath) moving = mob.getNavigation().moveTo(repositionPos.getX() + 0.5, repositionPos.getY(), repositionPos.getZ() + 0.5, BUILD_WALK_SPEED);
        // When navigation has no path, a trapdoor detour is tried first. Otherwise the move
        // control is pointed straight at the cell as a short-range fallback.
        if (!moving) {
            FrankenSchematicTableBlockEntity table = getTable(level);
            SchematicData schematic = table == null ? null : table.getSchematicData();
            BlockPos anchor = table == null ? null : table.getAnchorPos();
            if (anchor != null && schematic != null && currentEntry != null &&
                    sidestepNearbyTrapdoor(level, anchor, schematic, anchor.offset(currentEntry.relativePos()))) {
                return true;
            }
            mob.getMoveControl().setWantedPosition(repositionPos.getX() + 0.5, repositionPos.getY(), repositionPos.getZ() + 0.5, BUILD_WALK_SPEED);
        }
        return true;
    }

    /**
     * A close escape cell around the mob is preferred. Otherwise a full reposition around the
     * target is started, which also nulls the entry. With neither, the mob stays and reports.
     */
    private void sidestepForBlockedTarget(ServerLevel level, BlockPos target, BlockPos anchor, SchematicData schematic) {
        BlockPos escape = findBodyEscapePos(level, target, anchor, schematic);
        if (escape == null) {
            startReposition(level, target, anchor, schematic);
            escape = repositionPos;
        } else {
            repositionPos = escape;
            repositionTicks = 0;
            standPos = null;
            workTimer = 0;
            stuckTicks = 0;
            navigationTicks = 0;
            lastStandDistanceSq = Double.MAX_VALUE;
            lastMobX = Double.NaN;
            lastMobZ = Double.NaN;
        }
        if (escape == null) {
            openNearbyWorksitePassages(level);
            mob.getNavigation().stop();
            reportBuilderProblem(level, "needs room to place the block at " +
                    target.getX() + ", " + target.getY() + ", " + target.getZ() + ".");
            return;
        }

        openNearbyWorksitePassages(level);
        // Both a path request and a direct move-control target are set, so the mob also edges
        // toward the cell when pathing does nothing.
        mob.getNavigation().moveTo(escape.getX() + 0.5, escape.getY(), escape.getZ() + 0.5, BUILD_WALK_SPEED);
        mob.getMoveControl().setWantedPosition(escape.getX() + 0.5, escape.getY(), escape.getZ() + 0.5, BUILD_WALK_SPEED);
    }

    /**
     * Searches square rings of radius 1 to 4 around the mob, with the feet from one below to two
     * above. The Chebyshev test keeps only each ring's border, so radius 1 checks 8 columns times
     * 4 heights. The first ring with any valid cell wins.
     */
    private BlockPos findBodyEscapePos(ServerLevel level, BlockPos target, BlockPos anchor, SchematicData schematic) {
        BlockPos origin = mob.blockPosition();
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        for (int radius = 1; radius <= 4; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
                    for (int y = -1; y <= 2; y++) {
                        BlockPos candidate = origin.offset(x, y, z);
                        if (!isBuilderStandPosition(level, candidate, anchor, schematic, target)) continue;
                        if (candidate.distSqr(anchor) > maxBuildSiteDistanceSqr(schematic)) continue;
                        // Nearness to the mob dominates. For example, a cell 1 block from the mob
                        // and 3 from the target scores 1 + 9 * 0.25 = 3.25.
                        double score = candidate.distSqr(origin) + candidate.distSqr(target) * 0.25;
                        if (score < bestScore) {
                            bestScore = score;
                            best = candidate.immutable();
                        }
                    }
                }
            }
            if (best != null) return best;
        }
        return null;
    }

    /**
     * Always drops the current entry and stand cell, whether or not a reposition cell is found.
     * Navigation is stopped only when none is found.
     */
    private void startReposition(ServerLevel level, BlockPos avoidTarget, BlockPos anchor, SchematicData schematic) {
        releaseVirtualStand();
        repositionPos = findRepositionPos(level, avoidTarget, anchor, schematic);
        repositionTicks = 0;
        currentEntry = null;
        standPos = null;
        workTimer = 0;
        stuckTicks = 0;
        navigationTicks = 0;
        lastStandDistanceSq = Double.MAX_VALUE;
        lastMobX = Double.NaN;
        lastMobZ = Double.NaN;
        if (repositionPos == null) mob.getNavigation().stop();
    }

    /**
     * Looks first for stand cells in rings up to radius 8 around the target, at heights within 3
     * of it. If none exist, it falls back to rings up to 3 around the mob. Each phase returns from
     * its first ring that has a valid cell.
     */
    private BlockPos findRepositionPos(ServerLevel level, BlockPos target, BlockPos anchor, SchematicData schematic) {
        BlockPos origin = mob.blockPosition();
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        // Stand positions in rings around the target, preferring ones close to it.
        for (int radius = 1; radius <= 8; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
                    for (int y = -3; y <= 3; y++) {
                        BlockPos candidate = target.offset(x, y, z);
                        if (!isBuilderStandPosition(level, candidate, anchor, schematic, target)) continue;
                        if (candidate.distSqr(anchor) > maxBuildSiteDistanceSqr(schematic)) continue;
                        double targetDistance = candidate.distSqr(target);
                        double travelCost = candidate.distSqr(origin);
                        // Closeness to the target outweighs travel. A cell 2 blocks from the
                        // target and 10 from the mob scores 4 * 1.5 + 100 * 0.15 = 21.
                        double score = targetDistance * 1.5 + travelCost * 0.15;
                        if (score < bestScore) {
                            bestScore = score;
                            best = candidate.immutable();
                        }
                    }
                }
            }
            if (best != null) return best;
        }
        // Fallback: stand cells close to the mob's current position
        bestScore = Double.MAX_VALUE;
        // best is still null here, because the first phase returns as soon as it finds anything.
        for (int radius = 1; radius <= 3; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
                    for (int y = -1; y <= 1; y++) {
                        BlockPos candidate = origin.offset(x, y, z);
                        if (!isBuilderStandPosition(level, candidate, anchor, schematic, target)) continue;
                        if (candidate.distSqr(anchor) > maxBuildSiteDistanceSqr(schematic)) continue;
                        double score = candidate.distSqr(target) + candidate.distSqr(origin) * 0.5;
                        if (score < bestScore) {
                            bestScore = score;
                            best = candidate.immutable();
                        }
                    }
                }
            }
            if (best != null) return best;
        }
        return null;
    }

    /**
     * Records the finished cell and its pass, so the next pick on the same layer starts beside it
     * and the mob can stand on top of it.
     */
    private void markCurrentEntryDone() {
        if (currentEntry != null) {
            lastCompletedRelativePos = currentEntry.relativePos();
            lastCompletedWasDecoration = isDecorationPassBlock(currentEntry.state());
        }
        currentEntry = null;
        workTimer = 0;
        releaseVirtualStand();
    }

    private SchematicData.SchematicEntry findNextEntry(ServerLevel level, SchematicData schematic, BlockPos anchor) {
        // Pass 1: all non-door blocks, lowest unfinished layer first.
        SchematicData.SchematicEntry structural = findNextEntryInPass(level, schematic, anchor, false);
        if (structural != null) return structural;
        // Pass 2: decoration pass (doors)
        return findNextEntryInPass(level, schematic, anchor, true);
    }

    /**
     * Keeps only the lowest layer holding a valid unfinished entry of this pass. Finding a lower
     * layer discards the best so far, so the result does not rely on the iteration order. Within
     * the layer, the lowest layerPickScore wins, and ties keep the earlier entry.
     */
    private SchematicData.SchematicEntry findNextEntryInPass(ServerLevel level, SchematicData schematic, BlockPos anchor, boolean decorationPass) {
        SchematicData.SchematicEntry best = null;
        int currentLayer = Integer.MAX_VALUE;
        double bestScore = Double.MAX_VALUE;
        for (SchematicData.SchematicEntry entry : schematic.entriesByY()) {
            if (isDecorationPassBlock(entry.state()) != decorationPass) continue;
            BlockPos relative = entry.relativePos();
            if (relative.getY() > currentLayer) continue;
            BlockPos worldPos = anchor.offset(relative);
            if (!isValidBuildTarget(schematic, anchor, worldPos, relative)) continue;
            if (isFinished(level, entry, anchor)) continue;
            if (relative.getY() < currentLayer) {
                currentLayer = relative.getY();
                best = null;
                bestScore = Double.MAX_VALUE;
            }
            double score = layerPickScore(schematic, relative, decorationPass);
            if (score < bestScore) {
                bestScore = score;
                best = entry;
            }
        }
        return best;
    }

    /**
     * Manhattan distance dominates by a factor of 16, Chebyshev distance breaks ties, and X then Z
     * give a small fixed order. With seed (5,y,5), cell (6,y,5) scores 17.065 while (6,y,6) scores
     * 33.066, so straight neighbours come before diagonal ones.
     */
    private double layerPickScore(SchematicData schematic, BlockPos relative, boolean decorationPass) {
        BlockPos seed = layerPickSeed(schematic, relative.getY(), decorationPass);
        int manhattan = Math.abs(relative.getX() - seed.getX()) + Math.abs(relative.getZ() - seed.getZ());
        int diagonal = Math.max(Math.abs(relative.getX() - seed.getX()), Math.abs(relative.getZ() - seed.getZ()));
        return manhattan * 16.0 + diagonal + relative.getX() * 0.01 + relative.getZ() * 0.001;
    }

    /**
     * The last finished cell is used only when it is on this layer and in the same pass. Otherwise
     * the footprint centre by integer division is used; a 9-wide, 7-deep schematic gives (4, y,
     * 3).
     */
    private BlockPos layerPickSeed(SchematicData schematic, int y, boolean decorationPass) {
        if (lastCompletedRelativePos != null
                && lastCompletedWasDecoration == decorationPass
                && lastCompletedRelativePos.getY() == y) {
            return lastCompletedRelativePos;
        }
        return new BlockPos(schematic.getSizeX() / 2, y, schematic.getSizeZ() / 2);
    }

    /**
     * Only doors count as decoration; every other block belongs to the structural pass.
     */
    private boolean isDecorationPassBlock(BlockState state) {
        return state.getBlock() instanceof DoorBlock;
    }

    private boolean isSchematicSane(SchematicData schematic) {
        return schematic.getSizeX() <= MAX_SCHEMATIC_SPAN
                && schematic.getSizeY() <= MAX_SCHEMATIC_SPAN
                && schematic.getSizeZ() <= MAX_SCHEMATIC_SPAN;
    }

    /**
     * Relative coordinates must lie inside the schematic box, and the world cell must also be
     * within the site radius of the anchor.
     */
    private boolean isValidBuildTarget(SchematicData schematic, BlockPos anchor, BlockPos worldPos, BlockPos relativePos) {
        if (relativePos.getX() < 0 || relativePos.getY() < 0 || relativePos.getZ() < 0) return false;
        if (relativePos.getX() >= schematic.getSizeX()
                || relativePos.getY() >= schematic.getSizeY()
                || relativePos.getZ() >= schematic.getSizeZ()) return false;
        return worldPos.distSqr(anchor) <= maxBuildSiteDistanceSqr(schematic);
    }

    /**
     * Returns the squared site radius: the schematic diagonal plus 16, squared.
     */
    private double maxBuildSiteDistanceSqr(SchematicData schematic) {
        double diagonal = Math.sqrt(
                schematic.getSizeX() * schematic.getSizeX()
                        + schematic.getSizeY() * schematic.getSizeY()
                        + schematic.getSizeZ() * schematic.getSizeZ()
        );
        double allowed = diagonal + BUILD_SITE_PADDING;
        return allowed * allowed;
    }

    private boolean isFinished(ServerLevel level, SchematicData.SchematicEntry entry, BlockPos anchor) {
        BlockPos worldPos = anchor.offset(entry.relativePos());
        BlockState current = level.getBlockState(worldPos);
        // A block with no item form cannot be placed, so its empty cell counts as finished.
        return isBuildStateSatisfied(current, entry.state())
                || (current.isAir() && entry.state().getBlock().asItem() == Items.AIR);
    }

    private boolean isBuildStateSatisfied(BlockState current, BlockState desired) {
        // Exact state equality is the general rule; only stairs get the looser match below.
        if (current.equals(desired)) return true;
        // Stairs count as done when facing, half and waterlogged match; their shape may differ.
        if (current.getBlock() instanceof StairBlock
                && current.getBlock() == desired.getBlock()) {
            return current.getValue(StairBlock.FACING) == desired.getValue(StairBlock.FACING)
                    && current.getValue(StairBlock.HALF) == desired.getValue(StairBlock.HALF)
                    && current.getValue(StairBlock.WATERLOGGED) == desired.getValue(StairBlock.WATERLOGGED);
        }
        return false;
    }

    /**
     * Checks every entry, including ones that fail isValidBuildTarget, so such an entry keeps the
     * build from being marked done.
     */
    private boolean isSchematicComplete(ServerLevel level, SchematicData schematic, BlockPos anchor) {
        for (SchematicData.SchematicEntry entry : schematic.entriesByY()) {
            if (!isFinished(level, entry, anchor)) return false;
        }
        return true;
    }

    private BlockPos findStandPos(ServerLevel level, SchematicData schematic, BlockPos anchor, BlockPos target) {
        return findStandPos(level, schematic, anchor, target, true);
    }

    /**
     * Standing on top of the last finished block wins outright when it is valid. Otherwise, each
     * nearby candidate within reach of the target is scored.
     */
    private BlockPos findStandPos(ServerLevel level, SchematicData schematic, BlockPos anchor, BlockPos target, boolean requireReachable) {
        BlockPos previousTop = findLastCompletedTopStand(level, schematic, anchor, target, requireReachable);
        if (previousTop != null) return previousTop;

        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        for (BlockPos candidate : standCandidates(target)) {
            if (!canReachTargetFrom(candidate, target)) continue;
            if (!isBuilderStandPosition(level, candidate, anchor, schematic, target)) continue;
            double horizontalTargetDistance = horizontalDistSqr(candidate, target);
            double distanceFromMob = candidate.distSqr(mob.blockPosition());
            // Worked case: a candidate 2 blocks from the mob (4), 1 block horizontally from the
            // target (0.25) and on the mob's level scores 4.25. Each block of height difference
            // adds 0.5.
            double score = distanceFromMob + horizontalTargetDistance * 0.25 + Math.abs(candidate.getY() - mob.blockPosition().getY()) * 0.5;
            if (score < bestScore) {
                bestScore = score;
                best = candidate.immutable();
            }
        }
        return best;
    }

    /**
     * Lets the mob build upward by standing on the block it just placed. It is skipped after a
     * door, since a door is not standable footing.
     */
    private BlockPos findLastCompletedTopStand(ServerLevel level, SchematicData schematic, BlockPos anchor, BlockPos target, boolean requireReachable) {
        if (lastCompletedRelativePos == null || lastCompletedWasDecoration) return null;
        BlockPos candidate = anchor.offset(lastCompletedRelativePos).above();
        if (!isBuilderStandPosition(level, candidate, anchor, schematic, target)) return null;
        if (!canReachTargetFrom(candidate, target)) return null;
        return candidate.immutable();
    }

    /**
     * Uses the mob's current block position, with a horizontal reach of 3 blocks and a vertical
     * reach of 1.
     */
    private boolean canMobReachTarget(BlockPos target) {
        return horizontalDistSqr(mob.blockPosition(), target) <= HORIZONTAL_REACH_DIST_SQ
                && Math.abs(target.getY() - mob.blockPosition().getY()) <= VERTICAL_REACH_BLOCKS;
    }

    private boolean canReachTargetFrom(BlockPos feetPos, BlockPos target) {
        return canReachTargetFrom(feetPos, target, VERTICAL_REACH_BLOCKS);
    }

    private boolean canReachTargetFrom(BlockPos feetPos, BlockPos target, int verticalReach) {
        return horizontalDistSqr(feetPos, target) <= HORIZONTAL_REACH_DIST_SQ
                && Math.abs(target.getY() - feetPos.getY()) <= verticalReach;
    }

    /**
     * Only acts within 3 blocks (9 squared) of the stand cell's centre, and checks the feet and
     * head cells.
     */
    private void clearStandClutter(ServerLevel level, BlockPos pos) {
        if (pos == null || mob.distanceToSqr(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5) > 9.0) return;
        clearReplaceableClutter(level, pos);
        clearReplaceableClutter(level, pos.above());
    }

    private void clearReplaceableClutter(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Only replaceable, non-liquid blocks, such as grass, are destroyed, and they drop their
        // items.
        if (state.isAir() || !state.canBeReplaced() || state.liquid()) return;
        level.destroyBlock(pos, true, mob);
    }

    /**
     * On success, the stuck and navigation counters reset, so the travel logic starts fresh from
     * the new spot.
     */
    private boolean tryTeleportToStand(ServerLevel level, BlockPos pos) {
        if (!canTeleportToStand(level, pos)) return false;
        mob.getNavigation().stop();
        mob.setDeltaMovement(0.0, 0.0, 0.0);
        mob.teleportTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        mob.getLookControl().setLookAt(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
        stuckTicks = 0;
        navigationTicks = 0;
        lastStandDistanceSq = Double.MAX_VALUE;
        lastMobX = Double.NaN;
        lastMobZ = Double.NaN;
        return true;
    }

    /**
     * Used once the build is done to put the mob beside the table. If no standable cell is found
     * nearby, the mob stays where it is.
     */
    private void returnToTable(ServerLevel level, BlockPos tablePos) {
        BlockPos destination = findReturnToTablePos(level, tablePos);
        if (destination == null) return;

        mob.getNavigation().stop();
        mob.setDeltaMovement(0.0, 0.0, 0.0);
        mob.teleportTo(destination.getX() + 0.5, destination.getY(), destination.getZ() + 0.5);
        mob.getLookControl().setLookAt(tablePos.getX() + 0.5, tablePos.getY() + 0.5, tablePos.getZ() + 0.5);
        releaseVirtualStand();
        repositionPos = null;
        standPos = null;
        stuckTicks = 0;
        navigationTicks = 0;
    }

    /**
     * Searches rings up to 6 around the table, within 3 blocks of its height. Cells on top of a
     * block entity, such as the table or a chest, are rejected, and closeness to the table
     * dominates the score.
     */
    private BlockPos findReturnToTablePos(ServerLevel level, BlockPos tablePos) {
        if (tablePos == null) return null;
        BlockPos mobPos = mob.blockPosition();
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        for (int radius = 1; radius <= 6; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
                    for (int y = -3; y <= 3; y++) {
                        BlockPos candidate = tablePos.offset(x, y, z);
                        if (!canBuilderStandAt(level, candidate)) continue;
                        if (level.getBlockEntity(candidate.below()) != null) continue;
                        double score = candidate.distSqr(tablePos) * 0.75 + candidate.distSqr(mobPos) * 0.05;
                        if (score < bestScore) {
                            bestScore = score;
                            best = candidate.immutable();
                        }
                    }
                }
            }
            if (best != null) return best;
        }
        return null;
    }

    /**
     * Besides a standable cell within 5 blocks horizontally, a height change of at least one block
     * is needed. For example, a stand 1 up and 3 across (9 <= 25) qualifies, while any cell on the
     * same level does not.
     */
    private boolean canTeleportToStand(ServerLevel level, BlockPos pos) {
        if (pos == null) return false;
        if (!canBuilderStandAt(level, pos)) return false;
        if (horizontalDistSqr(mob.blockPosition(), pos) > TELEPORT_HORIZONTAL_DIST_SQ) return false;
        return Math.abs(pos.getY() - mob.blockPosition().getY()) >= 1;
    }

    private void releaseVirtualStand() {
    }

    /**
     * Returns false for blocks without an item form and for a door upper half above an existing
     * door, since neither draws from supply.
     */
    private boolean needsSupplyBeforeTravel(ServerLevel level, BlockPos worldPos, BlockState desired) {
        Item blockItem = desired.getBlock().asItem();
        if (blockItem == Items.AIR) return false;
        if (desired.getBlock() instanceof DoorBlock) {
            if (desired.getValue(DoorBlock.HALF) == DoubleBlockHalf.UPPER && level.getBlockState(worldPos.below()).getBlock() instanceof DoorBlock) {
                return false;
            }
        }
        return true;
    }

    private boolean isCurrentStandPositionValid(ServerLevel level, BlockPos pos, BlockPos anchor, SchematicData schematic, BlockPos target) {
        return isBuilderStandPosition(level, pos, anchor, schematic, target);
    }

    /**
     * Feet and head cells must be empty or replaceable, the block below must give footing, and
     * none of the three cells may hold fire, liquid or other hazards.
     */
    private boolean canBuilderStandAt(ServerLevel level, BlockPos pos) {
        BlockState feet = level.getBlockState(pos);
        BlockState head = level.getBlockState(pos.above());
        BlockState below = level.getBlockState(pos.below());
        return (feet.isAir() || feet.canBeReplaced())
                && (head.isAir() || head.canBeReplaced())
                && hasBuilderFooting(level, pos.below(), below)
                && !isUnsafeBuilderStandPosition(level, pos);
    }

    /**
     * Accepts a sturdy top face, dirt path or scaffolding. Otherwise it accepts a solid collision
     * shape reaching at least 0.875 high, which a bottom slab, topping out at 0.5, does not.
     */
    private boolean hasBuilderFooting(ServerLevel level, BlockPos supportPos, BlockState support) {
        if (support.isFaceSturdy(level, supportPos, Direction.UP)
                || support.is(Blocks.DIRT_PATH)
                || support.is(Blocks.SCAFFOLDING)) {
            return true;
        }
        // Otherwise accept any non-air, non-liquid block whose collision reaches near its top.
        if (support.isAir() || support.liquid()) return false;
        VoxelShape collision = support.getCollisionShape(level, supportPos);
        return !collision.isEmpty() && collision.max(Direction.Axis.Y) >= 0.875;
    }

    private boolean isUnsafeBuilderStandPosition(ServerLevel level, BlockPos pos) {
        return isDangerousStandBlock(level.getBlockState(pos))
                || isDangerousStandBlock(level.getBlockState(pos.above()))
                || isDangerousStandBlock(level.getBlockState(pos.below()));
    }

    /**
     * liquid() already rejects water and lava source or flowing states; the rest add fire, magma
     * and campfires.
     */
    private boolean isDangerousStandBlock(BlockState state) {
        Block block = state.getBlock();
        return state.liquid()
                || block == Blocks.LAVA
                || block == Blocks.FIRE
                || block == Blocks.SOUL_FIRE
                || block == Blocks.MAGMA_BLOCK
                || block == Blocks.CAMPFIRE
                || block == Blocks.SOUL_CAMPFIRE;
    }

    /**
     * Beyond being standable, the cell must not be in the target's column or overlap it with the
     * mob's body, and must not sit on a block entity. Unless it stands on an already finished
     * schematic block, its feet and head may not occupy cells the schematic still reserves.
     */
    private boolean isBuilderStandPosition(ServerLevel level, BlockPos pos, BlockPos anchor, SchematicData schematic, BlockPos target) {
        if (!canBuilderStandAt(level, pos)) return false;
        if (target != null && pos.getX() == target.getX() && pos.getZ() == target.getZ()) return false;
        if (target != null && bodyAtWouldCollideWithBlock(pos, target)) return false;
        if (level.getBlockEntity(pos.below()) != null) return false;
        if (anchor != null && schematic != null) {
            if (!isStandingOnCompletedSchematicBlock(level, schematic, anchor, pos)) {
                if (isReservedSchematicCell(schematic, anchor, pos)
                        && !canStandInUnbuiltReservedFootCell(level, schematic, anchor, pos, target)) return false;
                if (isReservedSchematicCell(schematic, anchor, pos.above())) return false;
            }
        }
        return true;
    }

    /**
     * Allows the feet to occupy a still-unbuilt schematic cell on the target's layer, outside the
     * target's column, as long as that cell is empty or replaceable. Once it is built, it is off
     * limits.
     */
    private boolean canStandInUnbuiltReservedFootCell(ServerLevel level, SchematicData schematic, BlockPos anchor, BlockPos standPos, BlockPos target) {
        if (target == null) return false;
        if (standPos.getY() != target.getY()) return false;
        if (standPos.getX() == target.getX() && standPos.getZ() == target.getZ()) return false;
        BlockPos relative = standPos.subtract(anchor);
        BlockState expected = schematic.getAt(relative);
        if (expected == null) return false;
        BlockState current = level.getBlockState(standPos);
        return (current.isAir() || current.canBeReplaced()) && !isBuildStateSatisfied(current, expected);
    }

    /**
     * True when the block under the feet already matches the schematic exactly. The mob is then on
     * finished work, so reserved cells around it are ignored.
     */
    private boolean isStandingOnCompletedSchematicBlock(ServerLevel level, SchematicData schematic, BlockPos anchor, BlockPos standPos) {
        BlockPos supportRelative = standPos.below().subtract(anchor);
        if (supportRelative.getX() < 0 || supportRelative.getY() < 0 || supportRelative.getZ() < 0) return false;
        if (supportRelative.getX() >= schematic.getSizeX()
                || supportRelative.getY() >= schematic.getSizeY()
                || supportRelative.getZ() >= schematic.getSizeZ()) return false;
        BlockState expectedSupport = schematic.getAt(supportRelative);
        return expectedSupport != null && level.getBlockState(standPos.below()).equals(expectedSupport);
    }

    /**
     * A cell is reserved when it lies inside the schematic box and the schematic holds a state for
     * it.
     */
    private boolean isReservedSchematicCell(SchematicData schematic, BlockPos anchor, BlockPos worldPos) {
        BlockPos relative = worldPos.subtract(anchor);
        if (relative.getX() < 0 || relative.getY() < 0 || relative.getZ() < 0) return false;
        if (relative.getX() >= schematic.getSizeX()
                || relative.getY() >= schematic.getSizeY()
                || relative.getZ() >= schematic.getSizeZ()) return false;
        return schematic.getAt(relative) != null;
    }

    /**
     * Squared distance on X and Z only. For example, (0,64,0) to (2,70,1) gives 5 whatever the
     * height difference.
     */
    private double horizontalDistSqr(BlockPos feetPos, BlockPos target) {
        double dx = target.getX() - feetPos.getX();
        double dz = target.getZ() - feetPos.getZ();
        return dx * dx + dz * dz;
    }

    /**
     * Builds cardinal and diagonal neighbours on three layers around the target, plus the cell
     * below it. Each diagonal is generated from two directions, which only repeats a score check.
     */
    private Iterable<BlockPos> standCandidates(BlockPos target) {
        List<BlockPos> candidates = new ArrayList<>();
        // Cardinal neighbours one layer below, level with and one layer above the target
        for (int y = -1; y <= 1; y++) {
            BlockPos layerTarget = target.above(y);
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                candidates.add(layerTarget.relative(dir));
            }
            // Diagonals — useful when walls block cardinals
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                for (Direction side : new Direction[]{dir.getClockWise(), dir.getCounterClockWise()}) {
                    candidates.add(layerTarget.relative(dir).relative(side));
                }
            }
        }
        // Also try standing below (for ceilings)
        candidates.add(target.below());
        return candidates;
    }

    /**
     * An upper half is placed only above an existing lower door half, with no item taken. A lower
     * half clears the space above if needed, then takes one item and sets both halves.
     */
    private void handleDoorPlacement(ServerLevel level, FrankenSchematicTableBlockEntity table, SchematicData schematic, BlockPos anchor,
                                     BlockPos worldPos, BlockState desired, Item blockItem) {
        DoubleBlockHalf half = desired.getValue(DoorBlock.HALF);

        if (half == DoubleBlockHalf.UPPER) {
            BlockPos lowerPos = worldPos.below();
            BlockState lower = level.getBlockState(lowerPos);
            // Without a lower door half below, the entry is dropped. It comes back once the lower
            // half's entry has been built.
            if (!(lower.getBlock() instanceof DoorBlock) || lower.getValue(DoorBlock.HALF) != DoubleBlockHalf.LOWER) {
                currentEntry = null;
                workTimer = 0;
                return;
            }
            // Lower half exists, place upper
            mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(blockItem));
            // Post-increment means the upper half is set on the fourth call: workTimer 0, 1 and 2
            // return, and 3 passes.
            if (workTimer++ < placeTicks()) return;
            level.setBlockAndUpdate(worldPos, desired);
            level.playSound(null, worldPos, desired.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 0.8F, 0.9F + mob.getRandom().nextFloat() * 0.2F);
            mob.consumeWorkFood();
            markCurrentEntryDone();
            return;
        }

        // Lower half: take the upper half from the schematic, or derive it from the lower half's state.
        BlockPos upperPos = worldPos.above();
        BlockState upperCurrent = level.getBlockState(upperPos);
        BlockState upperDesired = schematic.getAt(currentEntry.relativePos().above());
        // If the schematic holds no door above, the upper half is made from the lower state with
        // HALF switched, which keeps facing, hinge and the other properties.
        if (upperDesired == null || !(upperDesired.getBlock() instanceof DoorBlock)) {
            upperDesired = desired.setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER);
        }
        // Anything other than air or the desired upper half in the space above is broken first,
        // using the same timed clearing as ordinary blocks.
        if (!upperCurrent.isAir() && !upperCurrent.equals(upperDesired)) {
            if (!isClearable(level, upperPos, upperCurrent)) {
                mob.setWorking(false);
                reportBuilderProblem(level, "cannot clear the door space at " +
                        upperPos.getX() + ", " + upperPos.getY() + ", " + upperPos.getZ() + ".");
                return;
            }
            clearing = true;
            showClearTool(upperCurrent);
            int clearTicks = clearTicks(upperCurrent);
            if (workTimer % 8 == 0) mob.swing(InteractionHand.MAIN_HAND);
            WorkBlockBreaker.showBreakProgress(level, upperPos, mob, ++workTimer, clearTicks);
            if (workTimer >= clearTicks) {
                clearBreakProgress(level);
                breakWithClearTool(level, upperPos, upperCurrent);
                mob.consumeWorkFood();
                workTimer = 0;
                clearing = false;
            }
            return;
        }

        // Check supply before placing
        if (!hasSupply(table, blockItem)) {
            mob.setWorking(false);
            mob.setItemSlot(EquipmentSlot.MAINHAND, mob.getWorkItem().copy());
            reportBuilderProblem(level, "needs " + new ItemStack(blockItem).getHoverName().getString() +
                    " in an adjacent supply chest.");
            return;
        }

        mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(blockItem));
        if (workTimer % 8 == 0) {
            mob.swing(InteractionHand.MAIN_HAND);
            mob.playWorkGrunt();
        }
        if (++workTimer < placeTicks()) return;

        // One item pays for both halves. If taking it fails, neither half is set and the entry is
        // released, to be picked again.
        if (consumeSupply(table, blockItem)) {
            level.setBlockAndUpdate(worldPos, desired);
            level.setBlockAndUpdate(upperPos, upperDesired);
            level.playSound(null, worldPos, desired.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 0.8F, 0.9F + mob.getRandom().nextFloat() * 0.2F);
            mob.consumeWorkFood();
        }
        markCurrentEntryDone();
    }

    /**
     * Same-block doors, trapdoors and fence gates are changed in place to the desired state, and
     * true is returned. Other blocks return false so the caller breaks and replaces them.
     */
    private boolean adjustExistingFunctionalBlock(ServerLevel level, BlockPos pos, BlockState current, BlockState desired) {
        if (current.getBlock() != desired.getBlock()) return false;
        Block block = current.getBlock();
        if (!(block instanceof DoorBlock) && !(block instanceof TrapDoorBlock) && !(block instanceof FenceGateBlock)) return false;
        if (current.equals(desired)) return true;

        level.setBlockAndUpdate(pos, desired);
        level.playSound(null, pos, desired.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 0.6F, 0.9F + mob.getRandom().nextFloat() * 0.2F);
        return true;
    }

    /**
     * Only acts when a trapdoor lies in the 3x4x3 box from one block below to two above the mob. A
     * detour cell is sought around the mob, then around the stand cell, and becomes the reposition
     * cell.
     */
    private boolean sidestepNearbyTrapdoor(ServerLevel level, BlockPos anchor, SchematicData schematic, BlockPos target) {
        BlockPos center = mob.blockPosition();
        boolean nearTrapdoor = false;
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, -1, -1), center.offset(1, 2, 1))) {
            if (level.getBlockState(pos).getBlock() instanceof TrapDoorBlock) {
                nearTrapdoor = true;
                break;
            }
        }
        if (!nearTrapdoor) return false;

        BlockPos detour = findTrapdoorDetour(level, center, anchor, schematic, target);
        if (detour == null && standPos != null) {
            detour = findTrapdoorDetour(level, standPos, anchor, schematic, target);
        }
        if (detour == null) return false;

        repositionPos = detour;
        repositionTicks = 0;
        standPos = null;
        workTimer = 0;
        mob.getNavigation().stop();
        mob.getNavigation().moveTo(detour.getX() + 0.5, detour.getY(), detour.getZ() + 0.5, BUILD_WALK_SPEED);
        mob.getMoveControl().setWantedPosition(detour.getX() + 0.5, detour.getY(), detour.getZ() + 0.5, BUILD_WALK_SPEED);
        return true;
    }

    /**
     * Searches rings up to radius 3 around the centre, within one block vertically. Nearness to
     * the target weighs 0.65 against 0.35 for the mob.
     */
    private BlockPos findTrapdoorDetour(ServerLevel level, BlockPos center, BlockPos anchor, SchematicData schematic, BlockPos target) {
        BlockPos mobPos = mob.blockPosition();
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        for (int radius = 1; radius <= 3; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
                    for (int y = -1; y <= 1; y++) {
                        BlockPos candidate = center.offset(x, y, z);
                        if (!isBuilderStandPosition(level, candidate, anchor, schematic, target)) continue;
                        if (candidate.distSqr(anchor) > maxBuildSiteDistanceSqr(schematic)) continue;
                        double score = candidate.distSqr(mobPos) * 0.35 + candidate.distSqr(target) * 0.65;
                        if (score < bestScore) {
                            bestScore = score;
                            best = candidate.immutable();
                        }
                    }
                }
            }
            if (best != null) return best;
        }
        return null;
    }

    /**
     * Breaks the door or fence gate closest to the mob's feet within a 3x3 box, from the feet
     * layer to two blocks above. Returns false when there is none.
     */
    private boolean clearNearbyPassageObstruction(ServerLevel level) {
        BlockPos center = mob.blockPosition();
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, 0, -1), center.offset(1, 2, 1))) {
            BlockState state = level.getBlockState(pos);
            if (!isPassageObstruction(state)) continue;
            double score = pos.distSqr(center);
            if (score < bestScore) {
                bestScore = score;
                best = pos.immutable();
            }
        }
        if (best == null) return false;
        WorkBlockBreaker.breakBlock(level, best, mob);
        mob.swing(InteractionHand.MAIN_HAND);
        mob.consumeWorkFood();
        return true;
    }

    private static boolean isPassageObstruction(BlockState state) {
        Block block = state.getBlock();
        return block instanceof DoorBlock || block instanceof FenceGateBlock;
    }

    private void openNearbyWorksitePassages(ServerLevel level) {
        BlockPos center = mob.blockPosition();
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, 0, -1), center.offset(1, 2, 1))) {
            // immutable() is needed because betweenClosed hands out one reused mutable position.
            openPassageBlock(level, pos.immutable(), level.getBlockState(pos));
        }
    }

    /**
     * Returns true only when it actually opened a closed door or fence gate. Already open ones,
     * and other blocks, return false.
     */
    private boolean openPassageBlock(ServerLevel level, BlockPos pos, BlockState state) {
        Block block = state.getBlock();
        if (block instanceof DoorBlock door) {
            if (!state.getValue(DoorBlock.OPEN)) {
                door.setOpen(mob, level, state, pos, true);
                return true;
            }
            return false;
        }
        if (block instanceof FenceGateBlock) {
            if (!state.getValue(FenceGateBlock.OPEN)) {
                level.setBlockAndUpdate(pos, state.setValue(FenceGateBlock.OPEN, true));
                level.levelEvent(null, 1008, pos, 0);
                return true;
            }
        }
        return false;
    }

    /**
     * Carried items are checked before the table's supply chests.
     */
    private boolean hasSupply(FrankenSchematicTableBlockEntity table, Item item) {
        return mob.hasCarriedItem(item) || table.hasSupplyItem(item);
    }

    /**
     * Picks the first matching phase label in priority order and sends a one-line snapshot to the
     * owner, at most once per 100 ticks.
     */
    private void debugBuilderState(ServerLevel level, BlockState current, BlockState desired, BlockPos target, double distToStand, boolean targetInReach) {
        if (!canSendBuilderDebug(level)) return;
        Player owner = mob.getOwnerPlayer();
        if (owner == null) return;

        String phase;
        if (repositionPos != null) phase = "reposition";
        else if (clearing) phase = "clearing";
        else if (distToStand > ARRIVE_DIST_SQ || !targetInReach) phase = "moving";
        else if (isBuildStateSatisfied(current, desired)) phase = "already-correct";
        else if (!current.isAir()) phase = "clear-target";
        else phase = "place-target";

        String stand = standPos == null ? "none" : posString(standPos);
        String reposition = repositionPos == null ? "none" : posString(repositionPos);
        owner.sendSystemMessage(Component.literal(mob.getWorkerName() + " build debug: " + phase +
                " mob " + posString(mob.blockPosition()) +
                " target " + posString(target) +
                " wants " + desired.getBlock().getName().getString() +
                " current " + current.getBlock().getName().getString() +
                " stand " + stand +
                " reposition " + reposition +
                " dist " + String.format(Locale.ROOT, "%.1f", Math.sqrt(distToStand)) +
                " reach " + targetInReach +
                " stuck/nav " + stuckTicks + "/" + navigationTicks));
    }

    private void debugBuilderReposition(ServerLevel level, double distToReposition) {
        if (!canSendBuilderDebug(level)) return;
        Player owner = mob.getOwnerPlayer();
        if (owner == null) return;
        String target = currentEntry == null || getTable(level) == null || getTable(level).getAnchorPos() == null ?
                "none" : posString(getTable(level).getAnchorPos().offset(currentEntry.relativePos()));
        String reposition = repositionPos == null ? "none" : posString(repositionPos);
        owner.sendSystemMessage(Component.literal(mob.getWorkerName() + " build debug: reposition" +
                " mob " + posString(mob.blockPosition()) +
                " target " + target +
                " stand " + (standPos == null ? "none" : posString(standPos)) +
                " reposition " + reposition +
                " dist " + String.format(Locale.ROOT, "%.1f", Math.sqrt(distToReposition)) +
                " ticks " + repositionTicks));
    }

    /**
     * Besides the config flag, it enforces a 100-tick gap. Calling it moves the window forward, so
     * callers must send after a true result.
     */
    private boolean canSendBuilderDebug(ServerLevel level) {
        if (!FrankenConfig.get().builderDebugChat) return false;
        if (level.getGameTime() < nextBuilderDebugTick) return false;
        nextBuilderDebugTick = level.getGameTime() + 100;
        return true;
    }

    private String posString(BlockPos pos) {
        return pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }

    /**
     * Messages within 120 ticks of the last one sent are dropped, not queued. The window advances
     * even when the owner is offline.
     */
    private void reportBuilderProblem(ServerLevel level, String message) {
        if (level.getGameTime() < nextBuilderProblemTick) return;
        nextBuilderProblemTick = level.getGameTime() + 120;
        Player owner = mob.getOwnerPlayer();
        if (owner != null) {
            owner.sendSystemMessage(Component.literal(mob.getWorkerName() + " " + message));
        }
    }

    /**
     * Takes from the mob's own inventory first, and only asks the table when nothing was carried.
     */
    private boolean consumeSupply(FrankenSchematicTableBlockEntity table, Item item) {
        return mob.consumeCarriedItem(item) || table.takeSupplyItem(item);
    }

    /**
     * Recomputes the current entry's world cell from the table's anchor, and gives null when any
     * link in that chain is missing.
     */
    private BlockPos currentWorldTarget(ServerLevel level) {
        if (currentEntry == null) return null;
        FrankenSchematicTableBlockEntity table = getTable(level);
        if (table == null || table.getAnchorPos() == null) return null;
        return table.getAnchorPos().offset(currentEntry.relativePos());
    }

    /**
     * The slight 0.02 inflation counts a mob pressed against the cell face as overlapping.
     */
    private boolean wouldCollideWithMob(BlockPos pos) {
        return new AABB(pos).intersects(mob.getBoundingBox().inflate(0.02));
    }

    /**
     * True when the target shares the mob's X and Z and is within one block of its feet height.
     */
    private boolean isStandingInTargetColumn(BlockPos target) {
        BlockPos mobPos = mob.blockPosition();
        return mobPos.getX() == target.getX()
                && mobPos.getZ() == target.getZ()
                && target.getY() >= mobPos.getY() - 1
                && target.getY() <= mobPos.getY() + 1;
    }

    /**
     * Builds the mob's current box size centred on the given feet cell, then tests it against the
     * block's full cell.
     */
    private boolean bodyAtWouldCollideWithBlock(BlockPos feetPos, BlockPos blockPos) {
        AABB current = mob.getBoundingBox();
        double width = current.getXsize();
        double depth = current.getZsize();
        double height = current.getYsize();
        double cx = feetPos.getX() + 0.5;
        double cz = feetPos.getZ() + 0.5;
        AABB body = new AABB(
                cx - width * 0.5, feetPos.getY(), cz - depth * 0.5,
                cx + width * 0.5, feetPos.getY() + height, cz + depth * 0.5
        ).inflate(0.02);
        return body.intersects(new AABB(blockPos));
    }

    private static boolean isClearable(ServerLevel level, BlockPos pos, BlockState state) {
        if (state.isAir() || state.liquid()) return false;
        if (state.getDestroySpeed(level, pos) < 0.0F) return false;
        // The block entity is only fetched for states that declare one, and containers are never
        // broken so their contents are kept.
        BlockEntity blockEntity = state.hasBlockEntity() ? level.getBlockEntity(pos) : null;
        if (blockEntity instanceof Container) return false;
        return !isProtectedRedstoneBlock(state);
    }

    /**
     * Redstone parts are listed by block, while buttons, pressure plates and rails are matched
     * through their tags.
     */
    private static boolean isProtectedRedstoneBlock(BlockState state) {
        Block block = state.getBlock();
        return block == Blocks.REDSTONE_WIRE
                || block == Blocks.REDSTONE_TORCH
                || block == Blocks.REDSTONE_WALL_TORCH
                || block == Blocks.REDSTONE_BLOCK
                || block == Blocks.REPEATER
                || block == Blocks.COMPARATOR
                || block == Blocks.OBSERVER
                || block == Blocks.PISTON
                || block == Blocks.STICKY_PISTON
                || block == Blocks.PISTON_HEAD
                || block == Blocks.MOVING_PISTON
                || block == Blocks.DISPENSER
                || block == Blocks.DROPPER
                || block == Blocks.HOPPER
                || block == Blocks.LEVER
                || block == Blocks.TRIPWIRE
                || block == Blocks.TRIPWIRE_HOOK
                || block == Blocks.TARGET
                || block == Blocks.DAYLIGHT_DETECTOR
                || Blocks.LIGHTNING_ROD.asList().contains(block)
                || block == Blocks.NOTE_BLOCK
                || block == Blocks.SCULK_SENSOR
                || block == Blocks.CALIBRATED_SCULK_SENSOR
                || block == Blocks.REDSTONE_LAMP
                || state.is(BlockTags.BUTTONS)
                || state.is(BlockTags.PRESSURE_PLATES)
                || state.is(BlockTags.RAILS);
    }

    /**
     * Clears the crack overlay at the current entry's cell. It does nothing when there is no
     * entry, table or anchor.
     */
    private void clearBreakProgress(ServerLevel level) {
        if (currentEntry == null) return;
        FrankenSchematicTableBlockEntity table = getTable(level);
        if (table == null) return;
        BlockPos anchor = table.getAnchorPos();
        if (anchor == null) return;
        WorkBlockBreaker.clearBreakProgress(level, anchor.offset(currentEntry.relativePos()), mob);
    }

    private void markBlocked(ServerLevel level, BlockPos pos) {
        blockedPositions.put(pos.immutable(), level.getGameTime() + 40L);
    }

    private boolean isBlocked(BlockPos pos) {
        return blockedPositions.containsKey(pos);
    }

    /**
     * Drops every blocked cell whose expiry tick is at or before the current game time.
     */
    private void pruneBlocked(ServerLevel level) {
        long now = level.getGameTime();
        blockedPositions.entrySet().removeIf(e -> e.getValue() <= now);
    }

    /**
     * Returns the block entity at the mob's builder table position only when it is a schematic
     * table.
     */
    private FrankenSchematicTableBlockEntity getTable(ServerLevel level) {
        BlockPos tablePos = mob.getBuilderTablePos();
        if (tablePos == null) return null;
        if (level.getBlockEntity(tablePos) instanceof FrankenSchematicTableBlockEntity be) return be;
        return null;
    }

    /**
     * Scans only the first min(maxCarrySlots, inventory size) slots. A correct tool gets +100, so
     * it always beats an incorrect one, and an incorrect tool is kept only if it is faster than
     * 1.0. breakWithClearTool rechecks the same stack after breaking to see whether it wore out.
     */
    private ItemStack bestClearTool(BlockState state) {
        ItemStack best = ItemStack.EMPTY;
        int slots = Math.min(mob.getMaxCarrySlots(), mob.getInventory().getContainerSize());
        for (int i = 0; i < slots; i++) {
            ItemStack stack = mob.getInventory().getItem(i);
            if (stack.isEmpty()) continue;
            float speed = stack.getDestroySpeed(state);
            boolean correct = stack.isCorrectToolForDrops(state);
            if (!correct && speed <= 1.0F) continue;
            float score = speed + (correct ? 100.0F : 0.0F);
            float bestScore = best.isEmpty() ? -1.0F : best.getDestroySpeed(state) + (best.isCorrectToolForDrops(state) ? 100.0F : 0.0F);
            if (score > bestScore) {
                best = stack;
            }
        }
        return best;
    }

    private void showClearTool(BlockState state) {
        ItemStack tool = bestClearTool(state);
        // Shows a single-item copy of the tool, or the work item when no suitable tool is carried.
        mob.setItemSlot(EquipmentSlot.MAINHAND, tool.isEmpty() ? mob.getWorkItem().copy() : tool.copyWithCount(1));
    }

    private void breakWithClearTool(ServerLevel level, BlockPos pos, BlockState state) {
        ItemStack tool = bestClearTool(state);
        if (tool.isEmpty()) {
            // With no suitable tool, the block is broken with an empty hand.
            WorkBlockBreaker.breakBlock(level, pos, mob, ItemStack.EMPTY, false);
            return;
        }
        WorkBlockBreaker.breakBlock(level, pos, mob, tool, true);
        if (tool.isEmpty()) {
            mob.reportWorkProblem("broke a tool while clearing blocks.");
        }
    }

    private int placeTicks() {
        return 3;
    }

    /**
     * The base is max(12, 60 - skill), divided by the tool's speed and cut by 35% for a correct
     * tool, with a floor of 3 ticks. Worked case: skill 10 gives base 50; speed 4 gives
     * round(12.5) = 13; a correct tool gives round(8.45) = 8.
     */
    private int clearTicks(BlockState state) {
        int base = Math.max(12, 60 - mob.getSkillLevel());
        ItemStack tool = bestClearTool(state);
        if (tool.isEmpty()) return base;
        float speed = Math.max(1.0F, tool.getDestroySpeed(state));
        int toolTicks = Math.round(base / speed);
        if (tool.isCorrectToolForDrops(state)) {
            toolTicks = Math.round(toolTicks * 0.65F);
        }
        return Math.max(3, toolTicks);
    }
}
