// Stand-in for Minecraft's SaplingBlock: a sapling with a growth stage; bone meal advances the stage, then grows a small tree of its wood.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * The game's sapling also grows on random ticks when there is enough light. This class defines no
 * random tick, so only bone meal grows it.
 */
public class SaplingBlock extends Block implements BonemealableBlock {
    public static final IntegerProperty STAGE = BlockStateProperties.STAGE;
    private static final int TRUNK_HEIGHT = 5;

    /** The wood this sapling grows, named like "oak" (its log and leaves are "oak_log" and "oak_leaves"). */
    private final String wood;

    public SaplingBlock(String wood, BlockBehaviour.Properties properties) {
        super(properties.noCollision().instabreak().sound(SoundType.GRASS));
        this.wood = wood;
        registerDefaultState(defaultBlockState().setValue(STAGE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        return below.is(BlockTags.DIRT) || below.is(Blocks.FARMLAND);
    }

    @Override
    public boolean isValidBonemealTarget(ServerLevel level, BlockPos pos, BlockState state) {
        return true;
    }

    /** The game's chance: 45 in 100. */
    @Override
    public boolean isBonemealSuccess(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        return random.nextFloat() < 0.45F;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        if (state.getValue(STAGE) == 0) {
            level.setBlock(pos, state.setValue(STAGE, 1), UPDATE_ALL);
        } else {
            growTree(level, pos);
        }
    }

    /** A plain tree: a trunk of logs and a 5 by 5 crown of leaves around its top, then a cap. */
    protected void growTree(ServerLevel level, BlockPos pos) {
        Block log = BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(wood + "_log"));
        Block leaves = BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(wood + "_leaves"));
        if (log == null || leaves == null) {
            return;
        }
        for (int dy = 0; dy < TRUNK_HEIGHT; dy++) {
            level.setBlock(pos.above(dy), log.defaultBlockState(), UPDATE_ALL);
        }
        BlockState leafState = leaves.defaultBlockState();
        for (int dy = TRUNK_HEIGHT - 2; dy <= TRUNK_HEIGHT; dy++) {
            int radius = dy == TRUNK_HEIGHT ? 1 : 2;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos leafPos = pos.offset(dx, dy, dz);
                    if (level.getBlockState(leafPos).canBeReplaced()) {
                        level.setBlock(leafPos, leafState, UPDATE_ALL);
                    }
                }
            }
        }
    }
}
