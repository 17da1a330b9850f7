// Stand-in for Minecraft's ItemStackRenderState: the stand-in extracts no item models, so a state holds nothing to clear.
package net.minecraft.client.renderer.item;

public class ItemStackRenderState {
    public void clear() {}
}
