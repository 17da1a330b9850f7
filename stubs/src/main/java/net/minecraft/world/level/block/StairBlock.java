// Stand-in for Minecraft's StairBlock: a stair with facing, half, shape and waterlogged; turns and mirrors as the game's stairs do.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;

public class StairBlock extends Block {
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;
    public static final EnumProperty<Half> HALF = BlockStateProperties.HALF;
    public static final EnumProperty<StairsShape> SHAPE = BlockStateProperties.STAIRS_SHAPE;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    private final BlockState baseState;

    public StairBlock(BlockState baseState, BlockBehaviour.Properties properties) {
        super(properties.noOcclusion());
        this.baseState = baseState;
        registerDefaultState(defaultBlockState()
                .setValue(FACING, Direction.NORTH)
                .setValue(HALF, Half.BOTTOM)
                .setValue(SHAPE, StairsShape.STRAIGHT)
                .setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HALF, SHAPE, WATERLOGGED);
    }

    /** The full faces of a stair: its back, and its bottom (or top when upside down). */
    @Override
    protected boolean isFaceSturdy(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        if (face == Direction.UP) {
            return state.getValue(HALF) == Half.TOP;
        }
        if (face == Direction.DOWN) {
            return state.getValue(HALF) == Half.BOTTOM;
        }
        return face == state.getValue(FACING) && state.getValue(SHAPE) != StairsShape.OUTER_LEFT
                && state.getValue(SHAPE) != StairsShape.OUTER_RIGHT;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    /** A mirror that flips the stair's facing turns it around and swaps its left and right corners. */
    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        Direction facing = state.getValue(FACING);
        boolean flipsFacing = mirror.mirror(facing) != facing;
        if (!flipsFacing) {
            // As in the game, a mirror along the stair's facing leaves the state as it is.
            return state;
        }
        BlockState turned = state.rotate(Rotation.CLOCKWISE_180);
        return switch (state.getValue(SHAPE)) {
            case INNER_LEFT -> turned.setValue(SHAPE, StairsShape.INNER_RIGHT);
            case INNER_RIGHT -> turned.setValue(SHAPE, StairsShape.INNER_LEFT);
            case OUTER_LEFT -> turned.setValue(SHAPE, StairsShape.OUTER_RIGHT);
            case OUTER_RIGHT -> turned.setValue(SHAPE, StairsShape.OUTER_LEFT);
            case STRAIGHT -> turned;
        };
    }
}
