/*
 * Defines a block that stores a codex in its block entity. A codex used on the block is swapped
 * into the slot. An empty-handed use opens the entity's menu on the server, and breaking the block
 * drops the stored codex. The block entity is created with the type registered in ModBlocks and is
 * ticked through serverTick only on the server.
 */
package net.norveto.block;

import com.mojang.serialization.MapCodec;

import net.norveto.item.FrankenCodexItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Holds one codex in its block entity, opens the table menu on use and ticks the block entity on
 * the server.
 */
public class FrankenSchematicTableBlock extends BaseEntityBlock {
    /**
     * Rebuilds the block from its properties alone, since the block keeps no other state to
     * serialize.
     */
    public static final MapCodec<FrankenSchematicTableBlock> CODEC = simpleCodec(FrankenSchematicTableBlock::new);

    public FrankenSchematicTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FrankenSchematicTableBlockEntity(ModBlocks.SCHEMATIC_TABLE_ENTITY_TYPE, pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker. On the server, createTickerHelper returns a ticker only when the
        // requested type is the table's registered type, and null otherwise.
        return level.isClientSide() ? null
                : createTickerHelper(type, ModBlocks.SCHEMATIC_TABLE_ENTITY_TYPE, (l, pos, s, table) -> table.serverTick());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server opens the menu, with the table entity as its provider. SUCCESS is still
        // returned on both sides, so the interaction counts as handled on each.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof FrankenSchematicTableBlockEntity table) {
            player.openMenu(table);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * A codex used on the table goes into its slot and the one it displaces goes to the player.
     * With any other item the default result lets useWithoutItem open the menu.
     */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(stack.getItem() instanceof FrankenCodexItem)) {
            return super.useItemOn(stack, state, level, pos, player, hand, hit);
        }
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof FrankenSchematicTableBlockEntity table) {
            // insertCodex takes from the held stack and returns the item it displaced from the
            // slot.
            ItemStack displaced = table.insertCodex(stack);
            // If insertion used up the held stack, the displaced item takes its place in the hand:
            // holding a single codex A with codex B on the table leaves B in hand. If items remain
            // in hand, the displaced item goes into the inventory instead.
            if (stack.isEmpty()) {
                player.setItemInHand(hand, displaced);
            } else {
                player.getInventory().placeItemBackInInventory(displaced);
            }
        }
        return InteractionResult.SUCCESS;
    }

    /** Runs before the block is gone, while the block entity still holds the codex. */
    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof FrankenSchematicTableBlockEntity table) {
            // popResource spawns the removed codex as a drop at the table's position.
            popResource(level, pos, table.removeCodex());
        }
        return super.playerWillDestroy(level, pos, state, player);
    }
}
