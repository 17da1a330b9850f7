// Stand-in for Minecraft's SubmitNodeStorage: keeps the models, block models and shape outlines submitted in a frame, in
// order, instead of drawing them.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

public class SubmitNodeStorage implements SubmitNodeCollector {
    private final List<ModelSubmit> modelSubmits = new ArrayList<>();
    private final List<BlockSubmit> blockSubmits = new ArrayList<>();
    private final List<ShapeSubmit> shapeSubmits = new ArrayList<>();

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int color) {
        modelSubmits.add(new ModelSubmit(model, renderType.texture()));
    }

    @Override
    public void submitBlockModel(PoseStack poseStack, RenderType renderType, List<BlockStateModelPart> parts, int[] tints,
            int light, int overlay, int color) {
        blockSubmits.add(new BlockSubmit(parts, poseStack.last().pose().getTranslation(new Vector3f()), color));
    }

    @Override
    public void submitShapeOutline(PoseStack poseStack, VoxelShape shape, RenderType renderType, int color, float lineWidth,
            boolean outlineOnly) {
        shapeSubmits.add(new ShapeSubmit(shape, poseStack.last().pose().getTranslation(new Vector3f()), color));
    }

    public List<ModelSubmit> modelSubmits() {
        return List.copyOf(modelSubmits);
    }

    public List<BlockSubmit> blockSubmits() {
        return List.copyOf(blockSubmits);
    }

    public List<ShapeSubmit> shapeSubmits() {
        return List.copyOf(shapeSubmits);
    }

    public void clear() {
        modelSubmits.clear();
        blockSubmits.clear();
        shapeSubmits.clear();
    }

    /**
     * A submitted model and its texture. The game draws a frame's submits once all of them are in,
     * so the parts it shows are read from the model when asked, after the frame.
     */
    public record ModelSubmit(Model<?> model, Identifier texture) {
        /** Paths ("head", "head/hat") of the parts the draw reaches; see ModelPart.visiblePartNames. */
        public List<String> visibleParts() {
            return model.root().visiblePartNames();
        }
    }

    /** A block's model parts, drawn where the pose stack's translation put them (relative to the camera), in a colour. */
    public record BlockSubmit(List<BlockStateModelPart> parts, Vector3f offset, int color) {
    }

    /** A shape outline, in block units, drawn where the pose stack's translation put it (relative to the camera). */
    public record ShapeSubmit(VoxelShape shape, Vector3f offset, int color) {
    }
}
