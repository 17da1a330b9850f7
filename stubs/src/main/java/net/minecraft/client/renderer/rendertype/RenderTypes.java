// Stand-in for Minecraft's RenderTypes: the render types norveto draws with, by name.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public class RenderTypes {
    public static RenderType entityCutoutNoCull(Identifier texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType translucentMovingBlock() {
        return new RenderType("translucent_moving_block", null);
    }

    public static RenderType linesTranslucent() {
        return new RenderType("lines_translucent", null);
    }
}
