// Stand-in for Minecraft's BlockModelRenderState: only the members norveto calls.
package net.minecraft.client.renderer.block;

public class BlockModelRenderState {
    protected BlockModelRenderState() {} // stand-in default
    public static int[] EMPTY_TINTS;
}
