// Stand-in for Minecraft's SubmitNodeStorage: keeps the models submitted in a frame, in order, instead of drawing them.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class SubmitNodeStorage implements SubmitNodeCollector {
    private final List<ModelSubmit> modelSubmits = new ArrayList<>();

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int color) {
        modelSubmits.add(new ModelSubmit(model, renderType.texture()));
    }

    public List<ModelSubmit> modelSubmits() {
        return List.copyOf(modelSubmits);
    }

    public void clear() {
        modelSubmits.clear();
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
}
