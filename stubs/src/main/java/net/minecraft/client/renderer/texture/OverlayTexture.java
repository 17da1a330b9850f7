// Stand-in for Minecraft's OverlayTexture: only the members norveto calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    protected OverlayTexture() {} // stand-in default
    public static int NO_OVERLAY;
}
