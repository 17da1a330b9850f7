// Stand-in for Minecraft's BlockStateModel: only the members norveto calls.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

public interface BlockStateModel {
    default void collectParts(net.minecraft.util.RandomSource a0, java.util.List a1) {}
}
