// Stand-in for Minecraft's CarrotBlock: a crop grown from and giving carrots.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CarrotBlock extends CropBlock {
    public CarrotBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected String getBaseSeedId() {
        return "carrot";
    }

    @Override
    protected String getProduceId() {
        return "carrot";
    }
}
