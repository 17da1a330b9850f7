// Stand-in for Minecraft's RenderType: only the members norveto calls.
package net.minecraft.client.renderer.rendertype;

public class RenderType {
    protected RenderType() {} // stand-in default
}
