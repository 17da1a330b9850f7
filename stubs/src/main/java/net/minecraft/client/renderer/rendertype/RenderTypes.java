// Stand-in for Minecraft's RenderTypes: only the members norveto calls.
package net.minecraft.client.renderer.rendertype;

public class RenderTypes {
    protected RenderTypes() {} // stand-in default
    public static net.minecraft.client.renderer.rendertype.RenderType translucentMovingBlock() { return null; }
    public static net.minecraft.client.renderer.rendertype.RenderType linesTranslucent() { return null; }
}
