/*
 * Draws the right and left legs of a mixed-part mob, with each leg taken from a body family chosen
 * by that side's texture index on the render state. For each side, submit either uses a witch part
 * model or picks a humanoid model by family. It then resets and animates that model, shows only
 * the one leg at that side's scale, and passes the leg to renderColoredCutoutPart with its body
 * texture. Families that call for it get a second overlay pass. The right leg is always submitted
 * before the left, and each side draws from its own model instances.
 */
package net.norveto.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.norveto.client.FrankenMobModel;
import net.norveto.client.FrankenMobRenderState;
import net.norveto.client.FrankenMobRenderer;
import net.norveto.client.FrankenWitchPartModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;

public class SkeletonLegsLayer extends FrankenPartRenderLayer {
    /**
     * Each family has one baked model per side, and the right and left sets are separate
     * instances, so posing, showing and scaling one side's leg never changes the instance drawn
     * for the other side.
     */
    private final HumanoidModel<FrankenMobRenderState> rightZombie;
    private final HumanoidModel<FrankenMobRenderState> rightSkeleton;
    private final HumanoidModel<FrankenMobRenderState> rightVillager;
    private final HumanoidModel<FrankenMobRenderState> rightIllager;
    private final HumanoidModel<FrankenMobRenderState> leftZombie;
    private final HumanoidModel<FrankenMobRenderState> leftSkeleton;
    private final HumanoidModel<FrankenMobRenderState> leftVillager;
    private final HumanoidModel<FrankenMobRenderState> leftIllager;
    private final FrankenWitchPartModel rightWitch;
    private final FrankenWitchPartModel leftWitch;

    /**
     * Every model is baked once here instead of once per frame. Both instances of a family come
     * from the same layer location, and illager models go through FrankenMobModel.bakeIllager
     * rather than a plain bakeLayer.
     */
    public SkeletonLegsLayer(RenderLayerParent<FrankenMobRenderState, FrankenMobModel> parent,
                             EntityModelSet models) {
        super(parent);
        this.rightZombie = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.LAYER_LOCATION));
        this.rightSkeleton = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.SKELETON_LAYER_LOCATION));
        this.rightVillager = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.VILLAGER_LAYER_LOCATION));
        this.rightIllager = FrankenMobModel.bakeIllager(models);
        this.leftZombie = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.LAYER_LOCATION));
        this.leftSkeleton = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.SKELETON_LAYER_LOCATION));
        this.leftVillager = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.VILLAGER_LAYER_LOCATION));
        this.leftIllager = FrankenMobModel.bakeIllager(models);
        this.rightWitch = new FrankenWitchPartModel<>(models.bakeLayer(FrankenMobModel.WITCH_LAYER_LOCATION));
        this.leftWitch = new FrankenWitchPartModel<>(models.bakeLayer(FrankenMobModel.WITCH_LAYER_LOCATION));
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight,
                       FrankenMobRenderState state, float yRot, float xRot) {
        // Witch legs take a separate path through the witch part model, which exposes its own leg
        // part, and this path draws no overlay pass.
        if (FrankenMobRenderer.isWitchFamily(state.rightLegTextureIndex)) {
            this.rightWitch.resetPose();
            this.rightWitch.setupAnim(state);
            this.rightWitch.showRightLeg(state.rightLegScale);
            // The modulo maps a non-negative texture index into the range of BODY_TEXTURES; with 8
            // textures, an index of 10 draws entry 2.
            renderColoredCutoutPart(this.rightWitch.rightLegPart(),
                FrankenMobRenderer.BODY_TEXTURES[
                    state.rightLegTextureIndex % FrankenMobRenderer.BODY_TEXTURES.length],
                poseStack, collector, packedLight, state);
        } else {
            HumanoidModel<FrankenMobRenderState> right =
                pickModel(state.rightLegTextureIndex, true);
            // The model is reset and animated before the leg is touched, so the leg follows the
            // current state's animation and keeps no rotation from an earlier frame.
            setupModel(right, state);
            // Only this leg is submitted below, so only its visibility and scale are set; this
            // layer never draws the model's other parts.
            right.rightLeg.visible = true;
            setScale(right.rightLeg, state.rightLegScale);
            renderColoredCutoutPart(right.rightLeg,
                FrankenMobRenderer.BODY_TEXTURES[
                    state.rightLegTextureIndex % FrankenMobRenderer.BODY_TEXTURES.length],
                poseStack, collector, packedLight, state);
            // The overlay reuses the same posed and scaled leg, drawing a second texture over the
            // base one.
            if (FrankenMobRenderer.shouldRenderOverlay(state.rightLegTextureIndex)) {
                renderColoredCutoutPart(right.rightLeg,
                    FrankenMobRenderer.overlayTexture(state.rightLegTextureIndex),
                    poseStack, collector, packedLight, state);
            }
        }
        // The left side repeats the right-side logic with its own index, scale and model
        // instances, so the two legs can come from different families.
        if (FrankenMobRenderer.isWitchFamily(state.leftLegTextureIndex)) {
            this.leftWitch.resetPose();
            this.leftWitch.setupAnim(state);
            this.leftWitch.showLeftLeg(state.leftLegScale);
            renderColoredCutoutPart(this.leftWitch.leftLegPart(),
                FrankenMobRenderer.BODY_TEXTURES[
                    state.leftLegTextureIndex % FrankenMobRenderer.BODY_TEXTURES.length],
                poseStack, collector, packedLight, state);
        } else {
            HumanoidModel<FrankenMobRenderState> left =
                pickModel(state.leftLegTextureIndex, false);
            setupModel(left, state);
            left.leftLeg.visible = true;
            setScale(left.leftLeg, state.leftLegScale);
            renderColoredCutoutPart(left.leftLeg,
                FrankenMobRenderer.BODY_TEXTURES[
                    state.leftLegTextureIndex % FrankenMobRenderer.BODY_TEXTURES.length],
                poseStack, collector, packedLight, state);
            if (FrankenMobRenderer.shouldRenderOverlay(state.leftLegTextureIndex)) {
                renderColoredCutoutPart(left.leftLeg,
                    FrankenMobRenderer.overlayTexture(state.leftLegTextureIndex),
                    poseStack, collector, packedLight, state);
            }
        }
    }

    /**
     * The checks run in this order and the first matching family wins, so an index in both the
     * villager and skeleton families gets the villager model; an index that matches no family
     * falls back to zombie.
     */
    private HumanoidModel<FrankenMobRenderState> pickModel(int idx, boolean right) {
        if (FrankenMobRenderer.isVillagerFamily(idx)) return right ? rightVillager : leftVillager;
        if (FrankenMobRenderer.isIllagerFamily(idx)) return right ? rightIllager : leftIllager;
        if (FrankenMobRenderer.isSkeletonFamily(idx)) return right ? rightSkeleton : leftSkeleton;
        return right ? rightZombie : leftZombie;
    }

    /**
     * resetPose restores the baked initial pose before setupAnim applies this frame's animation
     * from the state.
     */
    private static void setupModel(HumanoidModel<FrankenMobRenderState> model,
                                   FrankenMobRenderState state) {
        model.resetPose();
        model.setupAnim(state);
    }

    /**
     * Applies one uniform scale on all three axes, so 1 leaves the part at its baked size and 0.5
     * halves it.
     */
    private static void setScale(ModelPart part, float scale) {
        part.xScale = scale;
        part.yScale = scale;
        part.zScale = scale;
    }
}
