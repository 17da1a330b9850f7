// Stand-in for Minecraft's OverlayTexture: the packed overlay value that leaves a model untinted.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No hurt tint and no white flash: v 10 packed above u 0. */
    public static final int NO_OVERLAY = 10 << 16;
}
