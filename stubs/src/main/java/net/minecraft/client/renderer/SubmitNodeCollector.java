// Stand-in for Minecraft's SubmitNodeCollector: only the members norveto calls.
package net.minecraft.client.renderer;

import java.util.List;

public interface SubmitNodeCollector {
    default void submitBlockModel(com.mojang.blaze3d.vertex.PoseStack a0, net.minecraft.client.renderer.rendertype.RenderType a1, java.util.List a2, int[] a3, int a4, int a5, int a6) {}
    default void submitShapeOutline(com.mojang.blaze3d.vertex.PoseStack a0, net.minecraft.world.phys.shapes.VoxelShape a1, net.minecraft.client.renderer.rendertype.RenderType a2, int a3, float a4, boolean a5) {}
}
