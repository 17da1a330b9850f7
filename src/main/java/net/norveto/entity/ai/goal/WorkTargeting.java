/*
 * Chooses where a FrankenMobEntity should stand to work on a target block, and which nearby
 * natural block it may break to clear its way. Each stand search scans a fixed set of candidate
 * positions and keeps those that pass canStandAt, which needs air at feet and head, a supporting
 * floor and no liquid or fire nearby. Some searches also require canReach, which needs a complete
 * navigation path. The survivor with the lowest weighted sum of squared distances to the mob and
 * the target wins, and null means no candidate passed. No state is kept between calls, and every
 * path check builds a fresh navigation path per candidate, so larger candidate sets cost more.
 */
package net.norveto.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

import net.norveto.PlayerPlacedBlocks;
import net.norveto.entity.FrankenMobEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;

final class WorkTargeting {

    private WorkTargeting() {}

    /**
     * Skips the path check: only standability and the distance limits decide, so the result may be
     * unreachable.
     */
    static BlockPos findStandPosition(FrankenMobEntity mob, ServerLevel level, BlockPos target) {
        return findStandPosition(mob, level, target, false);
    }

    /**
     * Same grid search, but each candidate must also have a path that ends on it.
     */
    static BlockPos findReachableStandPosition(FrankenMobEntity mob, ServerLevel level, BlockPos target) {
        return findStandPosition(mob, level, target, true);
    }

    // Reachable stand position next to an open face of the target, within 3 blocks of it
    static BlockPos findMiningStandPosition(FrankenMobEntity mob, ServerLevel level, BlockPos target) {
        // Score is squared distance from the mob plus half the squared distance to the target, so
        // a spot 2 from the mob and 1 from the target scores 4 + 0.5 = 4.5.
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;

        for (BlockPos candidate : miningStandCandidates(level, target)) {
            if (!canStandAt(level, candidate) || !canReach(mob, candidate)) {
                continue;
            }

            double targetDistance = candidate.distSqr(target);
            // The limit is squared, so 3 blocks in straight-line distance; an offset of (2,-1,0)
            // gives 5 and is kept.
            if (targetDistance > 9.0D) {
                continue;
            }

            double distance = mob.blockPosition().distSqr(candidate) + targetDistance * 0.5D;
            // Strict comparison keeps the earlier candidate on ties.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate.immutable();
            }
        }

        return best;
    }

    /**
     * Builds candidates only around faces of the target that are air. A position can be added more
     * than once (a side block comes from both the UP face and a horizontal face), and repeats
     * cannot displace the first hit because the comparison is strict.
     */
    private static List<BlockPos> miningStandCandidates(ServerLevel level, BlockPos target) {
        List<BlockPos> candidates = new ArrayList<>();
        for (Direction direction : Direction.values()) {
            BlockPos openFace = target.relative(direction);
            if (!level.getBlockState(openFace).isAir()) {
                continue;
            }

            // Horizontal face: the air block itself, one below it, one further out, and one
            // further out and below.
            if (direction.getAxis().isHorizontal()) {
                candidates.add(openFace);
                candidates.add(openFace.below());
                candidates.add(openFace.relative(direction));
                candidates.add(openFace.relative(direction).below());
            } else if (direction == Direction.UP) {
                // Open top: stand on the target, or in a ring around it at its level, one lower,
                // or two away.
                candidates.add(target.above());
                for (Direction side : Direction.Plane.HORIZONTAL) {
                    candidates.add(target.relative(side));
                    candidates.add(target.relative(side).below());
                    candidates.add(target.relative(side, 2));
                }
            } else {
                // Open bottom: feet two below the target so the head fills the air gap, plus side
                // spots one and two below.
                candidates.add(target.below(2));
                for (Direction side : Direction.Plane.HORIZONTAL) {
                    candidates.add(target.below().relative(side));
                    candidates.add(target.below(2).relative(side));
                }
            }
        }
        return candidates;
    }

    /**
     * Searches a 7 by 7 area at the target's level and up to 4 below, never above, for 48 columns
     * times 5 levels = 240 candidates.
     */
    private static BlockPos findStandPosition(FrankenMobEntity mob, ServerLevel level, BlockPos target, boolean requirePath) {
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;

        for (int yOffset = 0; yOffset <= 4; yOffset++) {
            for (int xOffset = -3; xOffset <= 3; xOffset++) {
                for (int zOffset = -3; zOffset <= 3; zOffset++) {
                    // Skips the target's own column, which holds the target itself and the blocks
                    // directly under it.
                    if (Math.abs(xOffset) + Math.abs(zOffset) == 0) {
                        continue;
                    }

                    BlockPos candidate = target.offset(xOffset, -yOffset, zOffset);
                    // && binds tighter than ||, so canReach runs only when requirePath is set, and
                    // only after the cheaper canStandAt passes.
                    if (!canStandAt(level, candidate) || requirePath && !canReach(mob, candidate)) {
                        continue;
                    }

                    double targetDistance = candidate.distSqr(target);
                    // Within 4 blocks: (3,-2,0) gives 13 and is kept, while (3,-2,3) gives 22 and
                    // is rejected.
                    if (targetDistance > 16.0D) {
                        continue;
                    }

                    // The target is weighted by 0.25 here, against 0.5 in the mining search.
                    double distance = mob.blockPosition().distSqr(candidate) + targetDistance * 0.25D;
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = candidate.immutable();
                    }
                }
            }
        }

        return best;
    }

    static boolean canReach(FrankenMobEntity mob, BlockPos pos) {
        // Accuracy 0 means the path must end on pos itself, and a partial path fails canReach.
        Path path = mob.getNavigation().createPath(pos, 0);
        return path != null && path.canReach();
    }

    static boolean canStandAt(ServerLevel level, BlockPos pos) {
        // Dirt path and scaffolding are accepted as floors by name, alongside any block whose top
        // face is sturdy.
        BlockState below = level.getBlockState(pos.below());
        return level.getBlockState(pos).isAir()
                && level.getBlockState(pos.above()).isAir()
                && (below.isFaceSturdy(level, pos.below(), Direction.UP)
                || below.is(Blocks.DIRT_PATH)
                || below.is(Blocks.SCAFFOLDING))
                && !isUnsafeStandPosition(level, pos);
    }

    /**
     * True as soon as any of the six neighbours is air.
     */
    static boolean hasAirFace(ServerLevel level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (level.getBlockState(pos.relative(direction)).isAir()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isUnsafeStandPosition(ServerLevel level, BlockPos pos) {
        // Checks 11 positions: feet, head and floor, plus each horizontal neighbour and the block
        // beneath it.
        if (isLiquidOrBurning(level, pos) || isLiquidOrBurning(level, pos.above()) || isLiquidOrBurning(level, pos.below())) {
            return true;
        }

        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos neighbor = pos.relative(direction);
            if (isLiquidOrBurning(level, neighbor) || isLiquidOrBurning(level, neighbor.below())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Find a stand position suitable for chopping. Allows positions that are close to the target even if not centered.
     * Falls back to descending vertical columns next to the target.
     */
    static BlockPos findChoppingStandPosition(FrankenMobEntity mob, ServerLevel level, BlockPos target) {
        // The first phase repeats the mining search: reachable, within 3 blocks, scored with a
        // half-weighted target distance.
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;

        // Prefer any reachable miningStandCandidates within 3 blocks of target
        for (BlockPos candidate : miningStandCandidates(level, target)) {
            if (!canStandAt(level, candidate) || !canReach(mob, candidate)) {
                continue;
            }
            double targetDistSq = candidate.distSqr(target);
            if (targetDistSq > 9.0D) {
                continue;
            }
            double distance = mob.blockPosition().distSqr(candidate) + targetDistSq * 0.5D;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate.immutable();
            }
        }
        if (best != null) {
            return best;
        }

        // Fallback: descend through vertical columns immediately adjacent to the target horizontally.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            // Fallback: for each of the four sides, walks down through dy 0 to 14.
            BlockPos col = target.relative(dir);
            // Walk downward from the target's level until we find solid ground
            for (int dy = 0; dy <= 14; dy++) {
                BlockPos candidate = col.below(dy);
                // canStandAt needs air at the candidate, so a leaves block is passed through,
                // never stood in.
                if (canStandAt(level, candidate)) {
                    if (canReach(mob, candidate)) {
                        // Fallback scoring ignores the target and uses only distance from the mob.
                        double distance = mob.blockPosition().distSqr(candidate);
                        if (distance < bestDistance) {
                            bestDistance = distance;
                            best = candidate.immutable();
                        }
                    }
                    // Stops at the first standable spot even when it is unreachable, so lower
                    // spots in that column are never tried.
                    break; // only the closest standable position in each column
                }
                BlockState bs = level.getBlockState(candidate);
                if (!bs.isAir() && !bs.is(BlockTags.LEAVES)) {
                    break; // hit a non-air non-leaf block — can't descend further
                }
            }
        }

        return best;
    }

    private static boolean isLiquidOrBurning(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        // Lava is a liquid and would already match liquid(). Fire, campfires and magma are listed
        // because they are not liquids.
        return state.liquid()
                || block == Blocks.LAVA
                || block == Blocks.FIRE
                || block == Blocks.SOUL_FIRE
                || block == Blocks.MAGMA_BLOCK
                || block == Blocks.CAMPFIRE
                || block == Blocks.SOUL_CAMPFIRE;
    }

    /**
     * Scans a 5 by 4 by 5 box around the mob (y -1 to +2), then a 3 by 3 by 3 box from the stand
     * target's level upward, with a +1 penalty. A position in both boxes keeps its cheaper
     * first-box score.
     */
    static BlockPos findClearableObstruction(FrankenMobEntity mob, ServerLevel level, BlockPos standTarget, BlockPos workTarget, boolean allowLeaves) {
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        BlockPos mobPos = mob.blockPosition();

        // betweenClosed reuses one mutable position, which is why the stored winner is copied with
        // immutable().
        for (BlockPos pos : BlockPos.betweenClosed(mobPos.offset(-2, -1, -2), mobPos.offset(2, 2, 2))) {
            double score = obstructionScore(mobPos, standTarget, workTarget, pos);
            // Computes the score first, so the block lookup runs only for positions that would
            // improve the best score.
            if (score < bestScore && isClearableObstruction(level, pos, workTarget, allowLeaves)) {
                bestScore = score;
                best = pos.immutable();
            }
        }

        for (BlockPos pos : BlockPos.betweenClosed(standTarget.offset(-1, 0, -1), standTarget.offset(1, 2, 1))) {
            double score = obstructionScore(mobPos, standTarget, workTarget, pos) + 1.0D;
            if (score < bestScore && isClearableObstruction(level, pos, workTarget, allowLeaves)) {
                bestScore = score;
                best = pos.immutable();
            }
        }

        return best;
    }

    private static double obstructionScore(BlockPos mobPos, BlockPos standTarget, BlockPos workTarget, BlockPos pos) {
        // Example: a block 1 from the mob, 2 from the stand target and 3 from the work target
        // scores 0.35 + 4 + 1.35 = 5.7, so closeness to the stand target dominates.
        return pos.distSqr(mobPos) * 0.35D + pos.distSqr(standTarget) + pos.distSqr(workTarget) * 0.15D;
    }

    private static boolean isClearableObstruction(ServerLevel level, BlockPos pos, BlockPos workTarget, boolean allowLeaves) {
        // The work target is never treated as an obstruction to clear.
        if (pos.equals(workTarget)) {
            return false;
        }

        BlockState state = level.getBlockState(pos);
        // Air, block entities, liquids and positions recorded as player-placed are never cleared.
        if (state.isAir() || state.hasBlockEntity() || state.liquid() || PlayerPlacedBlocks.isPlayerPlaced(level, pos)) {
            return false;
        }

        // Leaves count only when allowLeaves is set. Otherwise only the listed stone, dirt,
        // gravel, sand and clay blocks count.
        if (allowLeaves && state.is(BlockTags.LEAVES)) {
            return true;
        }

        Block block = state.getBlock();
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
                || block == Blocks.CLAY;
    }
}
