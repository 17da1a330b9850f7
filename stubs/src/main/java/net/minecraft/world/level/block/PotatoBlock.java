// Stand-in for Minecraft's PotatoBlock: a crop grown from and giving potatos.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class PotatoBlock extends CropBlock {
    public PotatoBlock(BlockBehaviour.Properties properties) {
        super(properties);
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
