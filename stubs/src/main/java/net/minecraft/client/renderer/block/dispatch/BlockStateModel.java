// Stand-in for Minecraft's BlockStateModel: a block state's model, which hands over the parts to draw.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.util.RandomSource;

public interface BlockStateModel {
    /** Adds the parts drawn for one block; random picks among variants, seeded per position by the caller. */
    void collectParts(RandomSource random, List<BlockStateModelPart> parts);
}
