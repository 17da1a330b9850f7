// Stand-in for Minecraft's EntityRenderState: only the members norveto calls.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    protected EntityRenderState() {} // stand-in default
}
