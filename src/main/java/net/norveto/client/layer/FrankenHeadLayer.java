/*
 * Draws a Franken Mob's head the same way the torso layer draws the body. The head texture index
 * picks one of several pre-baked family models, whose head part is posed, scaled and submitted
 * with a texture from the shared body texture list plus an optional overlay. Witch-family indices
 * use a witch part model and stop after the base texture. This layer adds a piglin head model, and
 * creeper-family heads borrow the skeleton geometry.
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
 * Renders the head of a Franken Mob.
 */
public class FrankenHeadLayer extends FrankenPartRenderLayer {
    /**
     * Each model is baked once per layer instance and reused for every mob; the piglin model comes
     * from its own head layer location.
     */
    private final HumanoidModel<FrankenMobRenderState> zombieModel;
    private final HumanoidModel<FrankenMobRenderState> skeletonModel;
    private final HumanoidModel<FrankenMobRenderState> piglinModel;
    private final HumanoidModel<FrankenMobRenderState> villagerModel;
    private final HumanoidModel<FrankenMobRenderState> illagerModel;
    private final FrankenWitchPartModel witchModel;

    public FrankenHeadLayer(
            RenderLayerParent<FrankenMobRenderState, FrankenMobModel> parent,
            EntityModelSet modelSet) {
        super(parent);
        this.zombieModel = new HumanoidModel<>(modelSet.bakeLayer(FrankenMobModel.LAYER_LOCATION));
        this.skeletonModel =
                new HumanoidModel<>(modelSet.bakeLayer(FrankenMobModel.SKELETON_LAYER_LOCATION));
        this.piglinModel =
                new HumanoidModel<>(modelSet.bakeLayer(FrankenMobModel.PIGLIN_HEAD_LAYER_LOCATION));
        this.villagerModel =
                new HumanoidModel<>(modelSet.bakeLayer(FrankenMobModel.VILLAGER_LAYER_LOCATION));
        this.illagerModel = FrankenMobModel.bakeIllager(modelSet);
        this.witchModel =
                new FrankenWitchPartModel<>(modelSet.bakeLayer(FrankenMobModel.WITCH_LAYER_LOCATION));
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight,
            FrankenMobRenderState state, float yRot, float xRot) {

        // The index chooses the geometry and, taken modulo the texture count, the texture; e.g.
        // with 8 textures, index 9 uses texture 1, so a large positive index wraps instead of
        // overrunning the array.
        int headIdx = state.headTextureIndex;
        // Witch heads use their own part model and have no overlay
        if (FrankenMobRenderer.isWitchFamily(headIdx)) {
            // The pose is reset before animating so that a pose set while drawing the previous mob
            // does not carry over; showHead then applies the head scale.
            this.witchModel.resetPose();
            this.witchModel.setupAnim(state);
            this.witchModel.showHead(state.headScale);
            renderColoredCutoutPart(this.witchModel.headPart(),
                    FrankenMobRenderer.BODY_TEXTURES[headIdx % FrankenMobRenderer.BODY_TEXTURES.length],
                    poseStack, collector, packedLight, state);
            return;
        }

        HumanoidModel<FrankenMobRenderState> baseModel;
        // Piglin is tested first, so an index that also matches a later family still gets piglin
        // geometry; creeper heads share the skeleton model, and anything unmatched falls back to
        // zombie.
        if (FrankenMobRenderer.isPiglinFamily(headIdx)) {
            baseModel = this.piglinModel;
        } else if (FrankenMobRenderer.isVillagerFamily(headIdx)) {
            baseModel = this.villagerModel;
        } else if (FrankenMobRenderer.isIllagerFamily(headIdx)) {
            baseModel = this.illagerModel;
        } else if (FrankenMobRenderer.isSkeletonFamily(headIdx)
                || FrankenMobRenderer.isCreeperFamily(headIdx)) {
            baseModel = this.skeletonModel;
        } else {
            baseModel = this.zombieModel;
        }
        // Visibility and all three scale axes are reassigned on every call because this model
        // instance keeps whatever the last mob set.
        baseModel.resetPose();
        baseModel.setupAnim(state);
        baseModel.head.visible = true;
        baseModel.head.xScale = state.headScale;
        baseModel.head.yScale = state.headScale;
        baseModel.head.zScale = state.headScale;

        // 1. Base model texture (from BODY_TEXTURES list)
        renderColoredCutoutPart(baseModel.head,
                FrankenMobRenderer.BODY_TEXTURES[headIdx % FrankenMobRenderer.BODY_TEXTURES.length],
                poseStack, collector, packedLight, state);

        // 2. Optional overlay texture
        if (FrankenMobRenderer.shouldRenderOverlay(headIdx)) {
            renderColoredCutoutPart(baseModel.head,
                    FrankenMobRenderer.overlayTexture(headIdx), poseStack, collector,
                    packedLight, state);
        }
    }
}
