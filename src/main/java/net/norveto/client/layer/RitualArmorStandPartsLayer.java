/*
 * Draws mob body parts onto armor stands whose render state is a RitualArmorStandRenderState, in
 * place of the stand's own pieces. The constructor bakes one armor-stand-shaped model per slot and
 * mob family, each showing only its own slot's part, plus separate witch part models. On each
 * submit, the stand's head, body, legs and sticks are hidden wherever a source string fills them.
 * Each filled slot is then routed through renderSlot: the string becomes a family index, and the
 * index picks either a witch model or a family model plus its textures. Every part is drawn
 * through a SinglePartModel wrapper, which poses the shared model again from the submitted state
 * when the draw happens.
 */
package net.norveto.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.norveto.client.FrankenMobModel;
import net.norveto.client.FrankenMobRenderer;
import net.norveto.client.FrankenWitchArmModel;
import net.norveto.client.FrankenWitchPartModel;
import net.norveto.client.ritual.RitualArmorStandRenderState;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.object.armorstand.ArmorStandArmorModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/**
 * Works only on stands whose render state carries per-slot source strings; other armor stands pass
 * through it unchanged.
 */
public class RitualArmorStandPartsLayer extends RenderLayer<ArmorStandRenderState, ArmorStandArmorModel> {
    /**
     * One model per slot and family; piglin exists only as a head and drowned only as arms, so
     * other slots for those sources resolve to another family's model in pickModel.
     */
    private final ArmorStandArmorModel headZombie, headSkeleton, headPiglin, headVillager, headIllager;
    private final ArmorStandArmorModel bodyZombie, bodySkeleton, bodyVillager, bodyIllager;
    private final ArmorStandArmorModel rightArmZombie, rightArmSkeleton, rightArmDrowned, rightArmVillager, rightArmIllager;
    private final ArmorStandArmorModel leftArmZombie, leftArmSkeleton, leftArmDrowned, leftArmVillager, leftArmIllager;
    private final ArmorStandArmorModel rightLegZombie, rightLegSkeleton, rightLegVillager, rightLegIllager;
    private final ArmorStandArmorModel leftLegZombie, leftLegSkeleton, leftLegVillager, leftLegIllager;
    /**
     * Five witch part instances baked from the same layer, one per slot, with both arm slots
     * sharing witchArms.
     */
    private final FrankenWitchPartModel<ArmorStandRenderState> witchHead;
    private final FrankenWitchPartModel<ArmorStandRenderState> witchBody;
    private final FrankenWitchPartModel<ArmorStandRenderState> witchArms;
    private final FrankenWitchPartModel<ArmorStandRenderState> witchRightLeg;
    private final FrankenWitchPartModel<ArmorStandRenderState> witchLeftLeg;
    /**
     * Single-arm witch models, used when only one arm slot holds a witch, or when the two arm
     * sources differ.
     */
    private final FrankenWitchArmModel<ArmorStandRenderState> rightWitchArm;
    private final FrankenWitchArmModel<ArmorStandRenderState> leftWitchArm;
    /**
     * The stand's own support sticks, taken from the parent model so submit can hide them when mob
     * parts cover the frame.
     */
    private final ModelPart shoulderStick, rightBodyStick, leftBodyStick;

    public RitualArmorStandPartsLayer(RenderLayerParent<ArmorStandRenderState, ArmorStandArmorModel> renderer, EntityModelSet modelSet) {
        super(renderer);
        // These child names must exist in the parent model's root, or construction fails before
        // any model is baked.
        ModelPart standRoot = renderer.getModel().root();
        this.shoulderStick = standRoot.getChild("shoulder_stick");
        this.rightBodyStick = standRoot.getChild("right_body_stick");
        this.leftBodyStick = standRoot.getChild("left_body_stick");

        // Slot models are baked once here and reused for every stand this layer draws.
        headZombie = bake(modelSet, FrankenMobModel.LAYER_LOCATION, Slot.HEAD);
        headSkeleton = bake(modelSet, FrankenMobModel.SKELETON_LAYER_LOCATION, Slot.HEAD);
        headPiglin = bake(modelSet, FrankenMobModel.PIGLIN_HEAD_LAYER_LOCATION, Slot.HEAD);
        headVillager = bake(modelSet, FrankenMobModel.VILLAGER_LAYER_LOCATION, Slot.HEAD);
        headIllager = bakeIllager(modelSet, Slot.HEAD);

        bodyZombie = bake(modelSet, FrankenMobModel.LAYER_LOCATION, Slot.BODY);
        bodySkeleton = bake(modelSet, FrankenMobModel.SKELETON_LAYER_LOCATION, Slot.BODY);
        bodyVillager = bake(modelSet, FrankenMobModel.VILLAGER_LAYER_LOCATION, Slot.BODY);
        bodyIllager = bakeIllager(modelSet, Slot.BODY);

        rightArmZombie = bake(modelSet, FrankenMobModel.LAYER_LOCATION, Slot.RIGHT_ARM);
        rightArmSkeleton = bake(modelSet, FrankenMobModel.SKELETON_LAYER_LOCATION, Slot.RIGHT_ARM);
        rightArmDrowned = bake(modelSet, FrankenMobModel.DROWNED_LAYER_LOCATION, Slot.RIGHT_ARM);
        rightArmVillager = bake(modelSet, FrankenMobModel.VILLAGER_LAYER_LOCATION, Slot.RIGHT_ARM);
        rightArmIllager = bakeIllager(modelSet, Slot.RIGHT_ARM);

        leftArmZombie = bake(modelSet, FrankenMobModel.LAYER_LOCATION, Slot.LEFT_ARM);
        leftArmSkeleton = bake(modelSet, FrankenMobModel.SKELETON_LAYER_LOCATION, Slot.LEFT_ARM);
        leftArmDrowned = bake(modelSet, FrankenMobModel.DROWNED_LAYER_LOCATION, Slot.LEFT_ARM);
        leftArmVillager = bake(modelSet, FrankenMobModel.VILLAGER_LAYER_LOCATION, Slot.LEFT_ARM);
        leftArmIllager = bakeIllager(modelSet, Slot.LEFT_ARM);

        rightLegZombie = bake(modelSet, FrankenMobModel.LAYER_LOCATION, Slot.RIGHT_LEG);
        rightLegSkeleton = bake(modelSet, FrankenMobModel.SKELETON_LAYER_LOCATION, Slot.RIGHT_LEG);
        rightLegVillager = bake(modelSet, FrankenMobModel.VILLAGER_LAYER_LOCATION, Slot.RIGHT_LEG);
        rightLegIllager = bakeIllager(modelSet, Slot.RIGHT_LEG);

        leftLegZombie = bake(modelSet, FrankenMobModel.LAYER_LOCATION, Slot.LEFT_LEG);
        leftLegSkeleton = bake(modelSet, FrankenMobModel.SKELETON_LAYER_LOCATION, Slot.LEFT_LEG);
        leftLegVillager = bake(modelSet, FrankenMobModel.VILLAGER_LAYER_LOCATION, Slot.LEFT_LEG);
        leftLegIllager = bakeIllager(modelSet, Slot.LEFT_LEG);
        // Each bakeWitch call builds its own instance, so showing one witch piece does not change
        // the instances kept for other slots.
        witchHead = bakeWitch(modelSet);
        witchBody = bakeWitch(modelSet);
        witchArms = bakeWitch(modelSet);
        witchRightLeg = bakeWitch(modelSet);
        witchLeftLeg = bakeWitch(modelSet);
        rightWitchArm = bakeWitchArm(modelSet);
        leftWitchArm = bakeWitchArm(modelSet);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, ArmorStandRenderState state, float yRotFromState, float xrot) {
        // Non-ritual states return before any visibility is changed.
        if (!(state instanceof RitualArmorStandRenderState rs)) return;

        ArmorStandArmorModel stand = getParentModel();
        // A stand piece stays visible only while its slot has no source, so a mob part and the
        // stand piece never overlap.
        stand.head.visible = rs.headSource == null;
        stand.body.visible = rs.torsoSource == null;
        stand.rightLeg.visible = rs.rightLegSource == null;
        stand.leftLeg.visible = rs.leftLegSource == null;

        // The shoulder stick is hidden if either arm is filled, even with an empty torso; for
        // example, a right-arm source alone hides it while both body sticks stay visible.
        boolean anyArm = rs.rightArmSource != null || rs.leftArmSource != null;
        shoulderStick.visible = !anyArm && rs.torsoSource == null;
        rightBodyStick.visible = rs.torsoSource == null;
        leftBodyStick.visible = rs.torsoSource == null;

        // Visibility is set before this return, so stand pieces come back when all sources are
        // cleared, even though nothing else is drawn.
        if (!hasAnyPart(rs)) return;
        renderSlot(rs.headSource, Slot.HEAD, poseStack, collector, packedLight, state);
        renderSlot(rs.torsoSource, Slot.BODY, poseStack, collector, packedLight, state);
        // When both arms are witch sources, the combined witch arms part is drawn once via
        // RIGHT_ARM instead of two separate arms.
        boolean rightArmWitch = isWitchSource(rs.rightArmSource);
        boolean leftArmWitch = isWitchSource(rs.leftArmSource);
        if (rightArmWitch && leftArmWitch) {
            renderWitchSlot(Slot.RIGHT_ARM, poseStack, collector, packedLight, state);
        } else {
            // Otherwise each arm goes through renderSlot, where a lone witch arm takes the
            // single-arm model.
            renderSlot(rs.rightArmSource, Slot.RIGHT_ARM, poseStack, collector, packedLight, state);
            renderSlot(rs.leftArmSource, Slot.LEFT_ARM, poseStack, collector, packedLight, state);
        }
        renderSlot(rs.rightLegSource, Slot.RIGHT_LEG, poseStack, collector, packedLight, state);
        renderSlot(rs.leftLegSource, Slot.LEFT_LEG, poseStack, collector, packedLight, state);
    }

    /**
     * Returns without drawing for a null source; witch sources branch off before the family model
     * lookup.
     */
    private void renderSlot(String source, Slot slot, PoseStack poseStack, SubmitNodeCollector collector, int packedLight, ArmorStandRenderState state) {
        if (source == null) return;
        int index = sourceToIndex(source);
        if (FrankenMobRenderer.isWitchFamily(index)) {
            if (slot == Slot.RIGHT_ARM || slot == Slot.LEFT_ARM) {
                renderSingleWitchArm(slot, poseStack, collector, packedLight, state);
            } else {
                renderWitchSlot(slot, poseStack, collector, packedLight, state);
            }
            return;
        }
        // The chosen model is a shared instance, so it is reset and posed from this stand's state
        // before its part is taken.
        ArmorStandArmorModel model = pickModel(index, slot);
        model.resetPose();
        model.setupAnim(state);
        ModelPart part = partForSlot(model, slot);
        // The modulo keeps the lookup inside the texture table for any index sourceToIndex
        // returns.
        Identifier baseTex = FrankenMobRenderer.BODY_TEXTURES[index % FrankenMobRenderer.BODY_TEXTURES.length];
        renderColoredCutoutPart(model, part, baseTex, poseStack, collector, packedLight, state);
        // A second pass with the overlay texture draws over the same part when the family has one.
        if (FrankenMobRenderer.shouldRenderOverlay(index)) {
            renderColoredCutoutPart(model, part, FrankenMobRenderer.overlayTexture(index), poseStack, collector, packedLight, state);
        }
    }

    /**
     * Picks the left or right single-arm model and reveals only that arm; index 15 is the texture
     * slot that sourceToIndex gives "witch".
     */
    private void renderSingleWitchArm(Slot slot, PoseStack poseStack, SubmitNodeCollector collector, int packedLight, ArmorStandRenderState state) {
        boolean right = slot == Slot.RIGHT_ARM;
        FrankenWitchArmModel<ArmorStandRenderState> model = right ? rightWitchArm : leftWitchArm;
        model.resetPose();
        model.setupAnim(state);
        if (right) model.showRightArm(1.0F);
        else model.showLeftArm(1.0F);
        renderColoredCutoutPart(model, model.arm(right), FrankenMobRenderer.BODY_TEXTURES[15], poseStack, collector, packedLight, state);
    }

    /**
     * Maps the slot to its own witch instance, resets and poses it, reveals that piece, and draws
     * it with the witch texture at index 15.
     */
    private void renderWitchSlot(Slot slot, PoseStack poseStack, SubmitNodeCollector collector, int packedLight, ArmorStandRenderState state) {
        FrankenWitchPartModel<ArmorStandRenderState> model = switch (slot) {
            case HEAD -> witchHead;
            case BODY -> witchBody;
            case RIGHT_ARM, LEFT_ARM -> witchArms;
            case RIGHT_LEG -> witchRightLeg;
            case LEFT_LEG -> witchLeftLeg;
        };
        model.resetPose();
        model.setupAnim(state);
        switch (slot) {
            case HEAD -> model.showHead(1.0F);
            case BODY -> model.showBody(1.0F);
            case RIGHT_ARM, LEFT_ARM -> model.showArms(1.0F);
            case RIGHT_LEG -> model.showRightLeg(1.0F);
            case LEFT_LEG -> model.showLeftLeg(1.0F);
        }
        renderColoredCutoutPart(model, witchPartForSlot(model, slot), FrankenMobRenderer.BODY_TEXTURES[15], poseStack, collector, packedLight, state);
    }

    /**
     * Body positions a mob part can fill, matching the armor-stand model's six limb parts.
     */
    private enum Slot { HEAD, BODY, RIGHT_ARM, LEFT_ARM, RIGHT_LEG, LEFT_LEG }

    /**
     * Wraps a baked mob layer in the armor-stand model type so it can be posed from an
     * ArmorStandRenderState.
     */
    private static ArmorStandArmorModel bake(EntityModelSet modelSet, ModelLayerLocation loc, Slot slot) {
        ArmorStandArmorModel model = new ArmorStandArmorModel(modelSet.bakeLayer(loc));
        setVisibility(model, slot);
        return model;
    }

    /**
     * The illager layer's "arms" child is hidden before wrapping; the illager slot models draw
     * their arms through rightArm and leftArm like the other families.
     */
    private static ArmorStandArmorModel bakeIllager(EntityModelSet modelSet, Slot slot) {
        ModelPart root = modelSet.bakeLayer(FrankenMobModel.ILLAGER_LAYER_LOCATION);
        root.getChild("arms").visible = false;
        ArmorStandArmorModel model = new ArmorStandArmorModel(root);
        setVisibility(model, slot);
        return model;
    }

    private static FrankenWitchPartModel<ArmorStandRenderState> bakeWitch(EntityModelSet modelSet) {
        return new FrankenWitchPartModel<>(modelSet.bakeLayer(FrankenMobModel.WITCH_LAYER_LOCATION));
    }

    private static FrankenWitchArmModel<ArmorStandRenderState> bakeWitchArm(EntityModelSet modelSet) {
        return new FrankenWitchArmModel<>(modelSet.bakeLayer(FrankenMobModel.WITCH_SINGLE_ARM_LAYER_LOCATION));
    }

    /**
     * Leaves only the requested slot's part visible and the hat always hidden, so drawing the
     * whole model shows one limb.
     */
    private static void setVisibility(ArmorStandArmorModel model, Slot slot) {
        model.head.visible = slot == Slot.HEAD;
        model.hat.visible = false;
        model.body.visible = slot == Slot.BODY;
        model.rightArm.visible = slot == Slot.RIGHT_ARM;
        model.leftArm.visible = slot == Slot.LEFT_ARM;
        model.rightLeg.visible = slot == Slot.RIGHT_LEG;
        model.leftLeg.visible = slot == Slot.LEFT_LEG;
    }

    /**
     * Wraps one part of a layer model in a new root so the base cutout render draws that part alone.
     */
    private static final class SinglePartModel extends EntityModel<ArmorStandRenderState> {
        /**
         * Model the wrapped part belongs to, kept so setupAnim can pose it at draw time.
         */
        private final EntityModel<ArmorStandRenderState> source;

        private SinglePartModel(EntityModel<ArmorStandRenderState> source, ModelPart part) {
            // The new root holds the given part as its only child, under the name "part", so
            // rendering this wrapper draws that part and nothing else.
            super(new ModelPart(List.of(), Map.of("part", part)));
            this.source = source;
        }

        /**
         * The source model is shared by every stand, so it is posed again from the state this
         * wrapper was submitted with when the submit is drawn.
         */
        @Override
        public void setupAnim(ArmorStandRenderState state) {
            source.resetPose();
            source.setupAnim(state);
        }
    }

    /**
     * The first matching family check wins, so check order matters; for HEAD a creeper source uses
     * the skeleton head, and a source that matches none of the checks gets the zombie model.
     */
    private ArmorStandArmorModel pickModel(int idx, Slot slot) {
        return switch (slot) {
            case HEAD -> FrankenMobRenderer.isPiglinFamily(idx) ? headPiglin
                    : FrankenMobRenderer.isVillagerFamily(idx) ? headVillager
                    : FrankenMobRenderer.isIllagerFamily(idx) ? headIllager
                    : (FrankenMobRenderer.isSkeletonFamily(idx) || FrankenMobRenderer.isCreeperFamily(idx)) ? headSkeleton
                    : headZombie;
            case BODY -> FrankenMobRenderer.isVillagerFamily(idx) ? bodyVillager
                    : FrankenMobRenderer.isIllagerFamily(idx) ? bodyIllager
                    : FrankenMobRenderer.isSkeletonFamily(idx) ? bodySkeleton
                    : bodyZombie;
            case RIGHT_ARM -> FrankenMobRenderer.isDrownedFamily(idx) ? rightArmDrowned
                    : FrankenMobRenderer.isVillagerFamily(idx) ? rightArmVillager
                    : FrankenMobRenderer.isIllagerFamily(idx) ? rightArmIllager
                    : FrankenMobRenderer.isSkeletonFamily(idx) ? rightArmSkeleton
                    : rightArmZombie;
            case LEFT_ARM -> FrankenMobRenderer.isDrownedFamily(idx) ? leftArmDrowned
                    : FrankenMobRenderer.isVillagerFamily(idx) ? leftArmVillager
                    : FrankenMobRenderer.isIllagerFamily(idx) ? leftArmIllager
                    : FrankenMobRenderer.isSkeletonFamily(idx) ? leftArmSkeleton
                    : leftArmZombie;
            case RIGHT_LEG -> FrankenMobRenderer.isVillagerFamily(idx) ? rightLegVillager
                    : FrankenMobRenderer.isIllagerFamily(idx) ? rightLegIllager
                    : FrankenMobRenderer.isSkeletonFamily(idx) ? rightLegSkeleton
                    : rightLegZombie;
            case LEFT_LEG -> FrankenMobRenderer.isVillagerFamily(idx) ? leftLegVillager
                    : FrankenMobRenderer.isIllagerFamily(idx) ? leftLegIllager
                    : FrankenMobRenderer.isSkeletonFamily(idx) ? leftLegSkeleton
                    : leftLegZombie;
        };
    }

    /**
     * Returns the armor-stand model part for the slot; setVisibility has left only this one
     * visible on the slot's model.
     */
    private static ModelPart partForSlot(ArmorStandArmorModel model, Slot slot) {
        return switch (slot) {
            case HEAD -> model.head;
            case BODY -> model.body;
            case RIGHT_ARM -> model.rightArm;
            case LEFT_ARM -> model.leftArm;
            case RIGHT_LEG -> model.rightLeg;
            case LEFT_LEG -> model.leftLeg;
        };
    }

    /**
     * Both arm slots map to the one combined arms part.
     */
    private static ModelPart witchPartForSlot(FrankenWitchPartModel<ArmorStandRenderState> model, Slot slot) {
        return switch (slot) {
            case HEAD -> model.headPart();
            case BODY -> model.bodyPart();
            case RIGHT_ARM, LEFT_ARM -> model.armsPart();
            case RIGHT_LEG -> model.rightLegPart();
            case LEFT_LEG -> model.leftLegPart();
        };
    }

    /**
     * Draws the part with color -1 (opaque white, so the texture is untinted) and no hurt or flash
     * overlay.
     */
    private static void renderColoredCutoutPart(EntityModel<ArmorStandRenderState> source, ModelPart part, Identifier texture, PoseStack poseStack, SubmitNodeCollector collector, int packedLight, ArmorStandRenderState state) {
        renderColoredCutoutModel(new SinglePartModel(source, part), texture, poseStack, collector, packedLight, state, -1, OverlayTexture.NO_OVERLAY);
    }

    /**
     * The null check comes first because sourceToIndex switches on the string and would throw on
     * null.
     */
    private static boolean isWitchSource(String source) {
        return source != null && FrankenMobRenderer.isWitchFamily(sourceToIndex(source));
    }

    /**
     * Unknown strings fall to index 4, the same as "zombie"; callers guard against null, since a
     * switch on a null String throws NullPointerException.
     */
    private static int sourceToIndex(String source) {
        return switch (source) {
            case "skeleton" -> 0;
            case "wither_skeleton" -> 1;
            case "stray" -> 2;
            case "bogged" -> 3;
            case "zombie" -> 4;
            case "husk" -> 5;
            case "drowned" -> 6;
            case "zombie_villager" -> 7;
            case "zombified_piglin" -> 8;
            case "piglin" -> 9;
            case "piglin_brute" -> 10;
            case "pillager" -> 11;
            case "vindicator" -> 12;
            case "evoker" -> 13;
            case "creeper" -> 14;
            case "witch" -> 15;
            default -> 4;
        };
    }

    /**
     * True if at least one of the six slot sources is set; submit uses it to skip drawing once
     * stand visibility is updated.
     */
    private static boolean hasAnyPart(RitualArmorStandRenderState state) {
        return state.headSource != null || state.torsoSource != null
                || state.leftArmSource != null || state.rightArmSource != null
                || state.leftLegSource != null || state.rightLegSource != null;
    }
}
