// Stand-in for Minecraft's LivingEntityRenderState: only the members norveto calls.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends net.minecraft.client.renderer.entity.state.EntityRenderState {
    protected LivingEntityRenderState() {} // stand-in default
}
