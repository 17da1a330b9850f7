// Stand-in for Minecraft's RenderLayer: only the members norveto calls.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.resources.Identifier;

public class RenderLayer<S extends net.minecraft.client.renderer.entity.state.EntityRenderState, M extends net.minecraft.client.model.EntityModel<? super S>> {
    protected RenderLayer() {} // stand-in default
    public RenderLayer(net.minecraft.client.renderer.entity.RenderLayerParent a0) {}
    public void submit(com.mojang.blaze3d.vertex.PoseStack a0, net.minecraft.client.renderer.SubmitNodeCollector a1, int a2, S a3, float a4, float a5) {}
    public M getParentModel() { return null; }
    public static void renderColoredCutoutModel(net.minecraft.client.model.EntityModel a0, net.minecraft.resources.Identifier a1, com.mojang.blaze3d.vertex.PoseStack a2, net.minecraft.client.renderer.SubmitNodeCollector a3, int a4, net.minecraft.client.renderer.entity.state.HumanoidRenderState a5, int a6, int a7) {}
}
