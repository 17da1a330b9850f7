// Stand-in for Minecraft's ItemStackRenderState: only the members norveto calls.
package net.minecraft.client.renderer.item;

public class ItemStackRenderState {
    protected ItemStackRenderState() {} // stand-in default
    public void clear() {}
}
