// Stand-in for Minecraft's SubmitNodeCollector: where renderers hand over what a frame draws.
package net.minecraft.client.renderer;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface SubmitNodeCollector {
    /** Hands a posed model over to be drawn with the render type's texture; SubmitNodeStorage keeps it. */
    <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int color);
    /** Hands a block's model parts over to be drawn where the pose stack puts them; SubmitNodeStorage keeps them. */
    void submitBlockModel(PoseStack poseStack, RenderType renderType, List<BlockStateModelPart> parts, int[] tints, int light, int overlay, int color);
    default void submitShapeOutline(PoseStack poseStack, VoxelShape shape, RenderType renderType, int color, float lineWidth, boolean outlineOnly) {}
}
