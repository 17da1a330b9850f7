// Stand-in for Minecraft's BeetrootBlock: a crop with age 0..3, grown from beetroot seeds and giving beetroots.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Bone meal adds 2 to 5 here; the game's beetroot adds one third of that.
 */
public class BeetrootBlock extends CropBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_3;

    public BeetrootBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected IntegerProperty getAgeProperty() {
        return AGE;
    }

    @Override
    protected String getBaseSeedId() {
        return "beetroot_seeds";
    }

    @Override
    protected String getProduceId() {
        return "beetroot";
    }
}
