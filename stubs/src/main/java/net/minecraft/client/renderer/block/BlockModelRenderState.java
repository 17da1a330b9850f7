// Stand-in for Minecraft's BlockModelRenderState: only the members norveto calls.
package net.minecraft.client.renderer.block;

public class BlockModelRenderState {
    /** No tint colours: the parts are drawn as they are. */
    public static final int[] EMPTY_TINTS = {};
}
