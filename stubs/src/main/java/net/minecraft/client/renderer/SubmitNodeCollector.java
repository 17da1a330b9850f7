// Stand-in for Minecraft's SubmitNodeCollector: where renderers hand over what a frame draws.
package net.minecraft.client.renderer;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;

public interface SubmitNodeCollector {
    /** Hands a posed model over to be drawn with the render type's texture; SubmitNodeStorage keeps it. */
    <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int color);
    default void submitBlockModel(com.mojang.blaze3d.vertex.PoseStack a0, net.minecraft.client.renderer.rendertype.RenderType a1, java.util.List a2, int[] a3, int a4, int a5, int a6) {}
    default void submitShapeOutline(com.mojang.blaze3d.vertex.PoseStack a0, net.minecraft.world.phys.shapes.VoxelShape a1, net.minecraft.client.renderer.rendertype.RenderType a2, int a3, float a4, boolean a5) {}
}
