// Stand-in for Minecraft's CarrotBlock: a crop grown from and giving carrots.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CarrotBlock extends CropBlock {
    public static final MapCodec<CarrotBlock> CODEC = simpleCodec(CarrotBlock::new);

    public CarrotBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends CarrotBlock> codec() {
        return CODEC;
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
