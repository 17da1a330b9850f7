// Stand-in for Minecraft's HumanoidMobRenderer: only the members norveto calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.Identifier;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public class HumanoidMobRenderer<T extends net.minecraft.world.entity.Mob, S extends net.minecraft.client.renderer.entity.state.HumanoidRenderState, M extends net.minecraft.client.model.HumanoidModel<S>> extends net.minecraft.client.renderer.entity.LivingEntityRenderer<T, S, M> {
    protected HumanoidMobRenderer() {} // stand-in default
    public void addLayer(net.minecraft.client.renderer.entity.layers.RenderLayer a0) {}
    public net.minecraft.resources.Identifier getTextureLocation(S a0) { return null; }
    public S createRenderState() { return null; }
    public void extractRenderState(T a0, S a1, float a2) {}
    public void extractRenderState(net.minecraft.world.entity.PathfinderMob a0, net.minecraft.client.renderer.entity.state.HumanoidRenderState a1, float a2) {}
    protected boolean shouldShowName(T a0, double a1) { return false; }
    public HumanoidMobRenderer(net.minecraft.client.renderer.entity.EntityRendererProvider.Context a0, M a1, float a2) {}
}
