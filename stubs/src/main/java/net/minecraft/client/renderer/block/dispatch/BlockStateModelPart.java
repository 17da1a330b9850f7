// Stand-in for Minecraft's BlockStateModelPart: only the members norveto calls.
package net.minecraft.client.renderer.block.dispatch;

public interface BlockStateModelPart {
}
