/*
 * Draws the right and left arms of a mixed-part mob, with each arm taken from a body family chosen
 * by that side's texture index. When both arms are witch arms, submit draws the witch's shared
 * arms part once and stops. Otherwise renderArm handles each side, using a single witch arm model
 * for witch indices or a per-family humanoid model with an optional overlay pass. While the state
 * is working and not using a bow, both paths replace the animated arm rotations with a time-based
 * swinging pose. Each model is reset and reanimated before each use.
 */
package net.norveto.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.norveto.client.FrankenMobModel;
import net.norveto.client.FrankenMobRenderState;
import net.norveto.client.FrankenMobRenderer;
import net.norveto.client.FrankenWitchArmModel;
import net.norveto.client.FrankenWitchPartModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.util.Mth;

public class WitherArmsLayer extends FrankenPartRenderLayer {
    /**
     * Drowned arms get their own models here alongside zombie, skeleton, villager and illager.
     * Each family has separate right and left instances, so one side's pose and scale never carry
     * over to the other's.
     */
    private final HumanoidModel<FrankenMobRenderState> rightZombie;
    private final HumanoidModel<FrankenMobRenderState> rightSkeleton;
    private final HumanoidModel<FrankenMobRenderState> rightDrowned;
    private final HumanoidModel<FrankenMobRenderState> rightVillager;
    private final HumanoidModel<FrankenMobRenderState> rightIllager;
    private final HumanoidModel<FrankenMobRenderState> leftZombie;
    private final HumanoidModel<FrankenMobRenderState> leftSkeleton;
    private final HumanoidModel<FrankenMobRenderState> leftDrowned;
    private final HumanoidModel<FrankenMobRenderState> leftVillager;
    private final HumanoidModel<FrankenMobRenderState> leftIllager;
    /**
     * witchArms is used only when both sides are witches, while the single-arm models cover a
     * witch arm paired with a non-witch one.
     */
    private final FrankenWitchPartModel witchArms;
    private final FrankenWitchArmModel<FrankenMobRenderState> rightWitchArm;
    private final FrankenWitchArmModel<FrankenMobRenderState> leftWitchArm;

    /**
     * All models are baked once at construction; the two single witch arm models share one layer
     * location but are distinct instances.
     */
    public WitherArmsLayer(RenderLayerParent<FrankenMobRenderState, FrankenMobModel> parent,
                           EntityModelSet models) {
        super(parent);
        this.rightZombie = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.LAYER_LOCATION));
        this.rightSkeleton = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.SKELETON_LAYER_LOCATION));
        this.rightDrowned = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.DROWNED_LAYER_LOCATION));
        this.rightVillager = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.VILLAGER_LAYER_LOCATION));
        this.rightIllager = FrankenMobModel.bakeIllager(models);
        this.leftZombie = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.LAYER_LOCATION));
        this.leftSkeleton = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.SKELETON_LAYER_LOCATION));
        this.leftDrowned = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.DROWNED_LAYER_LOCATION));
        this.leftVillager = new HumanoidModel<>(models.bakeLayer(FrankenMobModel.VILLAGER_LAYER_LOCATION));
        this.leftIllager = FrankenMobModel.bakeIllager(models);
        this.witchArms = new FrankenWitchPartModel<>(models.bakeLayer(FrankenMobModel.WITCH_LAYER_LOCATION));
        this.rightWitchArm = new FrankenWitchArmModel<>(models.bakeLayer(FrankenMobModel.WITCH_SINGLE_ARM_LAYER_LOCATION));
        this.leftWitchArm = new FrankenWitchArmModel<>(models.bakeLayer(FrankenMobModel.WITCH_SINGLE_ARM_LAYER_LOCATION));
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight,
                       FrankenMobRenderState state, float yRot, float xRot) {
        boolean rightWitch = FrankenMobRenderer.isWitchFamily(state.rightArmTextureIndex);
        boolean leftWitch = FrankenMobRenderer.isWitchFamily(state.leftArmTextureIndex);
        // Two witch arms share the witch's folded-arms part, drawn once with the right arm's texture
        if (rightWitch && leftWitch) {
            this.witchArms.resetPose();
            this.witchArms.setupAnim(state);
            // The shared part takes a single scale, the larger of the two; with a right scale of
            // 0.8 and a left scale of 1.2, it is drawn at 1.2. The left texture index is ignored
            // in this case.
            this.witchArms.showArms(Math.max(state.rightArmScale, state.leftArmScale));
            renderColoredCutoutPart(this.witchArms.armsPart(),
                FrankenMobRenderer.BODY_TEXTURES[
                    state.rightArmTextureIndex % FrankenMobRenderer.BODY_TEXTURES.length],
                poseStack, collector, packedLight, state);
            // Returning here skips renderArm, so neither side is drawn a second time and no
            // overlay pass runs.
            return;
        }
        // This point is reached only when at most one side is a witch, so each arm is drawn on its
        // own, right first.
        renderArm(state.rightArmTextureIndex, state.rightArmScale, true, poseStack, collector,
            packedLight, state);
        renderArm(state.leftArmTextureIndex, state.leftArmScale, false, poseStack, collector,
            packedLight, state);
    }

    /**
     * Draws one arm. A witch index uses the matching single-arm witch model with no overlay; any
     * other index uses pickModel's humanoid model plus an overlay when the family calls for one.
     */
    private void renderArm(int textureIndex, float scale, boolean right,
                           PoseStack poseStack, SubmitNodeCollector collector, int packedLight,
                           FrankenMobRenderState state) {
        if (FrankenMobRenderer.isWitchFamily(textureIndex)) {
            FrankenWitchArmModel<FrankenMobRenderState> witchArm = right ? this.rightWitchArm : this.leftWitchArm;
            witchArm.resetPose();
            witchArm.setupAnim(state);
            // The working pose comes after setupAnim, so it replaces the animated rotation rather
            // than adding to it; bow use keeps the animated pose.
            if (state.isWorking && !state.isUsingBow) {
                applyWorkingPose(witchArm.arm(right), right, state);
            }
            if (right) {
                witchArm.showRightArm(scale);
            } else {
                witchArm.showLeftArm(scale);
            }
            // witchArm.arm(right) selects this side's part, the same part the working pose was
            // applied to.
            renderColoredCutoutPart(witchArm.arm(right),
                FrankenMobRenderer.BODY_TEXTURES[
                    textureIndex % FrankenMobRenderer.BODY_TEXTURES.length],
                poseStack, collector, packedLight, state);
            return;
        }
        HumanoidModel<FrankenMobRenderState> model = pickModel(textureIndex, right);
        // setupModel also applies the working pose to both arms of the model, though only this
        // side's arm is drawn.
        setupModel(model, state);
        ModelPart arm = right ? model.rightArm : model.leftArm;
        arm.visible = true;
        setScale(arm, scale);
        // The modulo maps a non-negative index into BODY_TEXTURES; with 8 textures, index 9 draws
        // entry 1.
        renderColoredCutoutPart(arm,
            FrankenMobRenderer.BODY_TEXTURES[
                textureIndex % FrankenMobRenderer.BODY_TEXTURES.length],
            poseStack, collector, packedLight, state);
        // The overlay draws a second texture on the same posed and scaled arm.
        if (FrankenMobRenderer.shouldRenderOverlay(textureIndex)) {
            renderColoredCutoutPart(arm,
                FrankenMobRenderer.overlayTexture(textureIndex),
                poseStack, collector, packedLight, state);
        }
    }

    // Swinging arm pose used while working; the right arm swings wide, the left barely moves
    private static void applyWorkingPose(ModelPart arm, boolean right, FrankenMobRenderState state) {
        // swing stays between -1 and 1 as ageInTicks grows, so the right arm's xRot stays between
        // -3.10 and -1.60 radians and the left arm's between -0.80 and -0.50. At ageInTicks 0,
        // swing is 0 and the right xRot is -2.35.
        float swing = Mth.sin(state.ageInTicks * 1.25F);
        if (right) {
            arm.xRot = -2.35F + swing * 0.75F;
            arm.yRot = -0.25F;
            arm.zRot = 0.08F;
        } else {
            // The left arm keeps whatever zRot setupAnim gave it, since only xRot and yRot are set
            // here.
            arm.xRot = -0.65F - swing * 0.15F;
            arm.yRot = 0.18F;
        }
    }

    /**
     * The family checks run in order and the first match wins: drowned comes before villager,
     * illager and skeleton, and zombie is the fallback for any other index.
     */
    private HumanoidModel<FrankenMobRenderState> pickModel(int textureIndex, boolean right) {
        if (FrankenMobRenderer.isDrownedFamily(textureIndex))
            return right ? this.rightDrowned : this.leftDrowned;
        if (FrankenMobRenderer.isVillagerFamily(textureIndex))
            return right ? this.rightVillager : this.leftVillager;
        if (FrankenMobRenderer.isIllagerFamily(textureIndex))
            return right ? this.rightIllager : this.leftIllager;
        if (FrankenMobRenderer.isSkeletonFamily(textureIndex))
            return right ? this.rightSkeleton : this.leftSkeleton;
        return right ? this.rightZombie : this.leftZombie;
    }

    private static void setupModel(HumanoidModel<FrankenMobRenderState> model,
                                   FrankenMobRenderState state) {
        // resetPose clears rotations left from an earlier frame before setupAnim poses the model
        // from the state.
        model.resetPose();
        model.setupAnim(state);
        if (state.isWorking && !state.isUsingBow) {
            // These are the same numbers as in applyWorkingPose, set directly on the humanoid
            // model's arms. A change to one should be mirrored in the other to keep witch and
            // non-witch arms swinging in step.
            float swing = Mth.sin(state.ageInTicks * 1.25F);
            model.rightArm.xRot = -2.35F + swing * 0.75F;
            model.rightArm.yRot = -0.25F;
            model.rightArm.zRot = 0.08F;
            model.leftArm.xRot = -0.65F - swing * 0.15F;
            model.leftArm.yRot = 0.18F;
        }
    }

    /**
     * Sets one uniform scale on all three axes, where 1 keeps the baked size.
     */
    private static void setScale(ModelPart part, float scale) {
        part.xScale = scale;
        part.yScale = scale;
        part.zScale = scale;
    }
}
