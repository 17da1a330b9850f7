// Stand-in for Minecraft's BlockStateModelSet: each block state's model. No block models are baked here: a state's
// model is one part that stands for its whole block, and air's has none.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.world.level.block.state.BlockState;

public class BlockStateModelSet {
    public BlockStateModel get(BlockState state) {
        return (random, parts) -> {
            if (!state.isAir()) {
                parts.add(new StatePart(state));
            }
        };
    }

    /** The part that stands for a block state's whole block. */
    public record StatePart(BlockState state) implements BlockStateModelPart {
    }
}
