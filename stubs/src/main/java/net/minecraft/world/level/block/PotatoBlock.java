// Stand-in for Minecraft's PotatoBlock: a crop grown from and giving potatos.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class PotatoBlock extends CropBlock {
    public static final MapCodec<PotatoBlock> CODEC = simpleCodec(PotatoBlock::new);

    public PotatoBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends PotatoBlock> codec() {
        return CODEC;
    }

    @Override
    protected String getBaseSeedId() {
        return "potato";
    }

    @Override
    protected String getProduceId() {
        return "potato";
    }
}
