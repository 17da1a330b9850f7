/*
 * Draws a Franken Mob's torso by using the body texture index in the render state to pick which
 * pre-baked family model supplies the body geometry. It then submits that one part with the base
 * texture and, when the index calls for it, an overlay. Witch-family indices take a separate path
 * through a witch part model and stop after the base texture. Each model is reused across calls,
 * so submit resets and re-animates it before every draw.
 */
package net.norveto.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.norveto.client.FrankenMobModel;
import net.norveto.client.FrankenMobRenderState;
import net.norveto.client.FrankenMobRenderer;
import net.norveto.client.FrankenWitchPartModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;

/**
 * Renders the torso of a Franken Mob. The base body texture is drawn on the body part of the
 * model matching the texture's mob family, followed by an optional overlay texture.
 */
public class FrankenBodyLayer extends FrankenPartRenderLayer {
    /**
     * There is one model per mob family, each baked once here and shared by every mob this layer
     * draws; only the chosen model's body part is ever submitted.
     */
    private final HumanoidModel<FrankenMobRenderState> zombieModel;
    private final HumanoidModel<FrankenMobRenderState> skeletonModel;
    private final HumanoidModel<FrankenMobRenderState> villagerModel;
    private final HumanoidModel<FrankenMobRenderState> illagerModel;
    private final FrankenWitchPartModel witchModel;

    public FrankenBodyLayer(
            RenderLayerParent<FrankenMobRenderState, FrankenMobModel> parent,
            EntityModelSet modelSet) {
        super(parent);
        this.zombieModel = new HumanoidModel<>(modelSet.bakeLayer(FrankenMobModel.LAYER_LOCATION));
        this.skeletonModel =
                new HumanoidModel<>(modelSet.bakeLayer(FrankenMobModel.SKELETON_LAYER_LOCATION));
        this.villagerModel =
                new HumanoidModel<>(modelSet.bakeLayer(FrankenMobModel.VILLAGER_LAYER_LOCATION));
        this.illagerModel = FrankenMobModel.bakeIllager(modelSet);
        this.witchModel =
                new FrankenWitchPartModel<>(modelSet.bakeLayer(FrankenMobModel.WITCH_LAYER_LOCATION));
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight,
            FrankenMobRenderState state, float yRot, float xRot) {

        // The index selects both the family model and, wrapped by the array length, the texture;
        // e.g. with 10 textures, index 13 draws texture 3.
        int bodyIdx = state.bodyTextureIndex;
        // Witch bodies use their own part model and have no overlay
        if (FrankenMobRenderer.isWitchFamily(bodyIdx)) {
            this.witchModel.resetPose();
            this.witchModel.setupAnim(state);
            this.witchModel.showBody(state.bodyScale);
            renderColoredCutoutPart(this.witchModel.bodyPart(),
                    FrankenMobRenderer.BODY_TEXTURES[bodyIdx % FrankenMobRenderer.BODY_TEXTURES.length],
                    poseStack, collector, packedLight, state);
            return;
        }

        HumanoidModel<FrankenMobRenderState> baseModel;
        // Checks run in this order and the first match wins; an index matching none of them falls
        // back to the zombie model.
        if (FrankenMobRenderer.isVillagerFamily(bodyIdx)) {
            baseModel = this.villagerModel;
        } else if (FrankenMobRenderer.isIllagerFamily(bodyIdx)) {
            baseModel = this.illagerModel;
        } else if (FrankenMobRenderer.isSkeletonFamily(bodyIdx)) {
            baseModel = this.skeletonModel;
        } else {
            baseModel = this.zombieModel;
        }
        // Resetting first clears the pose and scale left by the previous mob drawn with this
        // shared model; scale is then set on the body alone.
        baseModel.resetPose();
        baseModel.setupAnim(state);
        baseModel.body.visible = true;
        baseModel.body.xScale = state.bodyScale;
        baseModel.body.yScale = state.bodyScale;
        baseModel.body.zScale = state.bodyScale;

        // 1. Base body texture (from BODY_TEXTURES list)
        renderColoredCutoutPart(baseModel.body,
                FrankenMobRenderer.BODY_TEXTURES[bodyIdx % FrankenMobRenderer.BODY_TEXTURES.length],
                poseStack, collector, packedLight, state);

        // 2. Optional overlay texture
        if (FrankenMobRenderer.shouldRenderOverlay(bodyIdx)) {
            // The overlay reuses the already posed body part and is submitted after the base, so
            // it sits on top of it.
            renderColoredCutoutPart(baseModel.body,
                    FrankenMobRenderer.overlayTexture(bodyIdx), poseStack,
                    collector, packedLight, state);
        }

    }
}
