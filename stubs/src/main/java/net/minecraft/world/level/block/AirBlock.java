// Stand-in for Minecraft's AirBlock: empty space.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class AirBlock extends Block {
    public static final MapCodec<AirBlock> CODEC = simpleCodec(AirBlock::new);

    public AirBlock(BlockBehaviour.Properties properties) {
        super(properties.air().noCollision().replaceable());
    }

    @Override
    protected MapCodec<AirBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(net.minecraft.world.level.block.state.BlockState state) {
        return RenderShape.INVISIBLE;
    }
}
