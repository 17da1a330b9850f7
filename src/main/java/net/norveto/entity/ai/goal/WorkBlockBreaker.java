/*
 * Static helpers shared by the work goals. They show and clear a mob's crack overlay on a block,
 * keyed by the mob's entity id, and break a block so it drops loot as if mined with the mob's
 * tool, clears player-placed tracking and wears the tool.
 */
package net.norveto.entity.ai.goal;

import net.norveto.PlayerPlacedBlocks;
import net.norveto.entity.FrankenMobEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

final class WorkBlockBreaker {
    private WorkBlockBreaker() {
    }

    static void showBreakProgress(ServerLevel level, BlockPos pos, FrankenMobEntity mob, int ticks, int totalTicks) {
        if (pos == null || totalTicks <= 0) {
            return;
        }

        // The tick fraction is scaled to crack stages 0–9; 20 of 40 ticks gives stage 5, and
        // overshoot is capped at 9.
        int stage = Math.min(9, Math.max(0, ticks * 10 / totalTicks));
        level.destroyBlockProgress(mob.getId(), pos, stage);
    }

    static void clearBreakProgress(ServerLevel level, BlockPos pos, FrankenMobEntity mob) {
        if (pos == null) {
            return;
        }

        // Stage −1 removes this mob's overlay from the block.
        level.destroyBlockProgress(mob.getId(), pos, -1);
    }

    static void breakBlock(ServerLevel level, BlockPos pos, FrankenMobEntity mob) {
        breakBlock(level, pos, mob, ItemStack.EMPTY, true);
    }

    static void breakBlock(ServerLevel level, BlockPos pos, FrankenMobEntity mob, ItemStack tool, boolean damageTool) {
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = state.hasBlockEntity() ? level.getBlockEntity(pos) : null;
        // An empty or null tool falls back to the mob's work item for drop rules, and wear then
        // goes through damageWorkItem instead of the stack.
        ItemStack dropTool = tool == null || tool.isEmpty() ? mob.getWorkItem() : tool;
        // Drops are computed before removal so any block entity contents are still available.
        Block.dropResources(state, level, pos, blockEntity, mob, dropTool);
        level.removeBlock(pos, false);
        PlayerPlacedBlocks.markRemoved(level, pos);
        state.getBlock().destroy(level, pos, state);

        if (damageTool && tool != null && !tool.isEmpty()) {
            tool.hurtAndBreak(1, mob, EquipmentSlot.MAINHAND);
        } else if (damageTool) {
            mob.damageWorkItem();
        }
    }
}
