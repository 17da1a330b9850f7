// Stand-in for Minecraft's LeavesBlock: leaves with distance, persistent and waterlogged; natural leaves have persistent=false. Drops their sapling one time in twenty.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LeavesBlock extends Block {
    public static final IntegerProperty DISTANCE = BlockStateProperties.DISTANCE;
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /** The game's base chance for leaves to drop their sapling. */
    private static final int SAPLING_ONE_IN = 20;

    public LeavesBlock(BlockBehaviour.Properties properties) {
        super(properties.noOcclusion());
        registerDefaultState(defaultBlockState()
                .setValue(DISTANCE, 7)
                .setValue(PERSISTENT, false)
                .setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(DISTANCE, PERSISTENT, WATERLOGGED);
    }

    /** Without shears, leaves give their sapling by chance and nothing otherwise. */
    @Override
    public List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                    Entity breaker, ItemStack tool) {
        Item shears = itemById("shears");
        // Only shears keep the leaves; the game's leaves also drop themselves with Silk Touch.
        if (tool != null && !tool.isEmpty() && shears != null && tool.is(shears)) {
            return super.getDrops(state, level, pos, blockEntity, breaker, tool);
        }
        Item sapling = itemById(getId().getPath().replace("_leaves", "_sapling"));
        // The game also drops sticks (and apples from oak and dark oak leaves), raises the sapling
        // chance with Fortune and uses 1 in 40 for jungle leaves.
        if (sapling == null || sapling == Items.AIR || level.getRandom().nextInt(SAPLING_ONE_IN) != 0) {
            return List.of();
        }
        return List.of(new ItemStack(sapling));
    }
}
