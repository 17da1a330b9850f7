// Stand-in for Minecraft's CropBlock: a crop on farmland with an age (0..7 here); bone meal adds 2 to 5, and a ripe crop drops its produce and seed.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * No growth on random ticks is defined here, unlike the game's crop.
 */
public class CropBlock extends Block implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties.noCollision().instabreak().sound(SoundType.CROP));
        registerDefaultState(defaultBlockState().setValue(getAgeProperty(), 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(getAgeProperty());
    }

    protected IntegerProperty getAgeProperty() {
        return AGE;
    }

    public int getMaxAge() {
        return getAgeProperty().max();
    }

    public int getAge(BlockState state) {
        return state.getValue(getAgeProperty());
    }

    public BlockState getStateForAge(int age) {
        return defaultBlockState().setValue(getAgeProperty(), age);
    }

    public final boolean isMaxAge(BlockState state) {
        return getAge(state) >= getMaxAge();
    }

    /** The seed item (by path) planted to grow this crop. */
    protected String getBaseSeedId() {
        return "wheat_seeds";
    }

    /** The produce item (by path) of a ripe crop. */
    protected String getProduceId() {
        return "wheat";
    }

    /** Crops stand on farmland. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The game's crop also needs a light level of at least 8, or a view of the sky, to
        // survive.
        return level.getBlockState(pos.below()).is(Blocks.FARMLAND);
    }

    @Override
    public boolean isValidBonemealTarget(ServerLevel level, BlockPos pos, BlockState state) {
        return !isMaxAge(state);
    }

    @Override
    public boolean isBonemealSuccess(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = Math.min(getMaxAge(), getAge(state) + 2 + random.nextInt(4));
        level.setBlock(pos, getStateForAge(age), UPDATE_CLIENTS);
    }

    /** Unripe: the seed. Ripe: the produce and a seed (one stack of two when they are the same item). */
    @Override
    public List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                    Entity breaker, ItemStack tool) {
        List<ItemStack> drops = new ArrayList<>();
        Item seed = itemById(getBaseSeedId());
        if (!isMaxAge(state)) {
            addDrop(drops, seed, 1);
            return drops;
        }
        // Counts here are fixed; the game's ripe crops roll extra seeds (or extra carrots and
        // potatoes) at random, and more with Fortune.
        Item produce = itemById(getProduceId());
        if (produce == seed) {
            addDrop(drops, produce, 2);
        } else {
            addDrop(drops, produce, 1);
            addDrop(drops, seed, 1);
        }
        return drops;
    }

    private static void addDrop(List<ItemStack> drops, Item item, int count) {
        if (item != null && item != Items.AIR) {
            ItemStack stack = new ItemStack(item);
            stack.setCount(count);
            drops.add(stack);
        }
    }
}
