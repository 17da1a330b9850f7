/*
 * Gives the Franken part layers a shared helper that draws one posed model part with a texture. It
 * wraps the part in a minimal model and hands it to the render layer's cutout submission.
 */
package net.norveto.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.norveto.client.FrankenMobModel;
import net.norveto.client.FrankenMobRenderState;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public abstract class FrankenPartRenderLayer
        extends RenderLayer<FrankenMobRenderState, FrankenMobModel> {
    protected FrankenPartRenderLayer(
            RenderLayerParent<FrankenMobRenderState, FrankenMobModel> parent) {
        super(parent);
    }

    protected static void renderColoredCutoutPart(ModelPart part, Identifier texture,
            PoseStack poseStack, SubmitNodeCollector collector, int packedLight, FrankenMobRenderState state) {
        // Opaque white colour leaves the texture untinted, and NO_OVERLAY adds no overlay tint.
        renderColoredCutoutModel(new SinglePartModel(part), texture, poseStack, collector,
                packedLight, state, 0xFFFFFFFF, OverlayTexture.NO_OVERLAY);
    }

    /** Wraps a single model part so it can be submitted as a whole model. */
    private static final class SinglePartModel extends EntityModel<FrankenMobRenderState> {
        private SinglePartModel(ModelPart part) {
            // The root has no cubes of its own and holds the given part as its only child, so
            // drawing it draws just that part with the caller's pose.
            super(new ModelPart(List.of(), Map.of("part", part)));
        }

        /**
         * This is left empty because the caller has already posed the part on its source model.
         */
        @Override
        public void setupAnim(FrankenMobRenderState state) {}
    }
}
