/*
 * Keeps a per-level saved set of block positions that players placed for a fixed list of natural
 * blocks (logs, leaves, stone, dirt, sand, ores and similar). Use-block events add the predicted
 * placement position and then queue a check that drops it if nothing changed there. Player breaks
 * remove it. isPlayerPlaced lets other code ask about a position and prunes entries whose block is
 * no longer a tracked kind. The set is stored as packed longs under one tag key and reloaded
 * through a codec, with setDirty after each change so the level storage writes it out.
 */
package net.norveto;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class PlayerPlacedBlocks extends SavedData {
    private static final String POSITIONS_KEY = "positions";
    /**
     * Binds the storage id, the empty constructor for a new level, and a codec that maps a
     * CompoundTag through load and save.
     */
    private static final SavedDataType<PlayerPlacedBlocks> TYPE = new SavedDataType<>(
        Identifier.fromNamespaceAndPath("norveto", "player_placed_blocks"),
        PlayerPlacedBlocks::new,
        CompoundTag.CODEC.xmap(PlayerPlacedBlocks::load, PlayerPlacedBlocks::save),
        DataFixTypes.LEVEL
    );

    /**
     * Holds positions packed with BlockPos.asLong; each ServerLevel has its own instance, so the
     * same coordinates in two dimensions never collide.
     */
    private final Set<Long> positions = new HashSet<>();

    private PlayerPlacedBlocks() {
    }

    public static void register() {
        // Marks the position before placement completes and returns PASS, so vanilla placement
        // always proceeds.
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            if (!(level instanceof ServerLevel serverLevel) || player.isSpectator()) {
                return InteractionResult.PASS;
            }

            ItemStack held = player.getItemInHand(hand);
            if (held.getItem() instanceof BlockItem blockItem) {
                // Checks the held item's block by its default state, so placing any non-tracked
                // block item leaves the set unchanged.
                if (!isTrackedWorkBlock(blockItem.getBlock().defaultBlockState())) {
                    return InteractionResult.PASS;
                }
                BlockPos clickedPos = hitResult.getBlockPos();
                BlockState clickedState = serverLevel.getBlockState(clickedPos);
                // A replaceable target such as tall grass is placed into directly; otherwise the
                // block goes against the clicked face, so clicking the top of stone at (0, 64, 0)
                // gives (0, 65, 0).
                BlockPos placedPos = clickedState.canBeReplaced() ? clickedPos : clickedPos.relative(hitResult.getDirection());
                // Captured so the later check can tell whether anything changed at that position.
                BlockState beforePlaceState = serverLevel.getBlockState(placedPos);
                get(serverLevel).positions.add(placedPos.asLong());
                get(serverLevel).setDirty();
                // Re-check once the placement has run; drop the mark if nothing was actually placed.
                serverLevel.getServer().execute(() -> {
                    BlockState afterPlaceState = serverLevel.getBlockState(placedPos);
                    // Block states are shared canonical instances, so identity equality means the
                    // state was untouched; air or an unchanged state undoes the mark.
                    if (afterPlaceState.isAir() || afterPlaceState == beforePlaceState) {
                        get(serverLevel).markRemoved(placedPos);
                    }
                });
                return InteractionResult.PASS;
            }

            return InteractionResult.PASS;
        });

        // Runs after any player break and clears the position whatever block was there.
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            if (level instanceof ServerLevel serverLevel) {
                get(serverLevel).markRemoved(pos);
            }
        });
    }

    /**
     * Answers from the stored set, but first verifies the live block, so stale entries are removed
     * lazily on lookup.
     */
    public static boolean isPlayerPlaced(ServerLevel level, BlockPos pos) {
        PlayerPlacedBlocks data = get(level);
        long packedPos = pos.asLong();
        if (!data.positions.contains(packedPos)) {
            return false;
        }
        // Example: a tracked log later replaced by air without a player break leaves its entry
        // behind; the first lookup there sees air, deletes it and returns false.
        if (!isTrackedWorkBlock(level.getBlockState(pos))) {
            data.positions.remove(packedPos);
            data.setDirty();
            return false;
        }
        return true;
    }

    /**
     * Public entry for other code to clear a position, for example when it removes a block itself.
     */
    public static void markRemoved(ServerLevel level, BlockPos pos) {
        get(level).markRemoved(pos);
    }

    private static PlayerPlacedBlocks get(ServerLevel level) {
        // Returns the level's existing instance, or creates, registers and returns an empty one on
        // first use.
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    private static PlayerPlacedBlocks load(CompoundTag tag) {
        PlayerPlacedBlocks data = new PlayerPlacedBlocks();
        // A missing or wrongly typed key yields an empty array, so the set loads empty instead of
        // failing.
        for (long pos : tag.getLongArray(POSITIONS_KEY).orElse(new long[0])) {
            data.positions.add(pos);
        }
        return data;
    }

    private CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // Order follows HashSet iteration and has no meaning; load only rebuilds the set.
        tag.putLongArray(POSITIONS_KEY, this.positions.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }

    private void markPlaced(BlockPos pos, BlockState state) {
        if (!isTrackedWorkBlock(state)) {
            markRemoved(pos);
            return;
        }
        if (this.positions.add(pos.asLong())) {
            setDirty();
        }
    }

    /**
     * Marks dirty only when an entry was actually removed, so clearing an untracked position
     * causes no save.
     */
    private void markRemoved(BlockPos pos) {
        if (this.positions.remove(pos.asLong())) {
            setDirty();
        }
    }

    /**
     * Log and leaf tags cover every wood and leaf type; the remaining types must match exactly, so
     * an oak log counts while stone bricks or polished granite do not.
     */
    private static boolean isTrackedWorkBlock(BlockState state) {
        if (state.is(BlockTags.LOGS) || state.is(BlockTags.LEAVES)) {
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
            || block == Blocks.CLAY
            || block == Blocks.COAL_ORE
            || block == Blocks.IRON_ORE
            || block == Blocks.COPPER_ORE
            || block == Blocks.GOLD_ORE
            || block == Blocks.DEEPSLATE_COAL_ORE
            || block == Blocks.DEEPSLATE_IRON_ORE
            || block == Blocks.DEEPSLATE_COPPER_ORE
            || block == Blocks.DEEPSLATE_GOLD_ORE
            || block == Blocks.DIAMOND_ORE
            || block == Blocks.DEEPSLATE_DIAMOND_ORE
            || block == Blocks.EMERALD_ORE
            || block == Blocks.DEEPSLATE_EMERALD_ORE
            || block == Blocks.LAPIS_ORE
            || block == Blocks.DEEPSLATE_LAPIS_ORE
            || block == Blocks.REDSTONE_ORE
            || block == Blocks.DEEPSLATE_REDSTONE_ORE
            || block == Blocks.NETHER_GOLD_ORE
            || block == Blocks.NETHER_QUARTZ_ORE
            || block == Blocks.ANCIENT_DEBRIS;
    }
}
