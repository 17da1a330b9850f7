/*
 * Renders franken mobs as humanoids assembled from per-part vanilla mob textures.
 * extractRenderState copies each body part's texture index and scale from the entity into a
 * FrankenMobRenderState. It then sets arm poses for drawing a bow, blocking and working. The base
 * texture is picked from BODY_TEXTURES by the body index, and four layers added in the constructor
 * draw on top of it. The public static family predicates and overlayTexture map those same bare
 * indices to mob groups and to matching overlay textures.
 */
package net.norveto.client;

import net.norveto.client.layer.FrankenBodyLayer;
import net.norveto.client.layer.FrankenHeadLayer;
import net.norveto.client.layer.SkeletonLegsLayer;
import net.norveto.client.layer.WitherArmsLayer;
import net.norveto.entity.FrankenMobEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

public class FrankenMobRenderer extends HumanoidMobRenderer<FrankenMobEntity, FrankenMobRenderState, FrankenMobModel> {

    /**
     * Ordered list of base-body textures the franken mobs use, chosen by FrankenMobEntity.getBodyTexIndex():
     *   0  minecraft:skeleton
     *   1  minecraft:wither_skeleton
     *   2  minecraft:stray
     *   3  minecraft:bogged
     *   4  minecraft:zombie
     *   5  minecraft:husk
     *   6  minecraft:drowned
     *   7  minecraft:zombie_villager
     *   8  minecraft:zombified_piglin
     *   9  minecraft:piglin
     *   10 minecraft:piglin_brute
     *   11 minecraft:pillager
     *   12 minecraft:vindicator
     *   13 minecraft:evoker
     *   14 minecraft:creeper
     *   15 minecraft:witch
     */
    public static final Identifier[] BODY_TEXTURES = {
            mc("textures/entity/skeleton/skeleton.png"),
            mc("textures/entity/skeleton/wither_skeleton.png"),
            mc("textures/entity/skeleton/stray.png"),
            mc("textures/entity/skeleton/bogged.png"),
            mc("textures/entity/zombie/zombie.png"),
            mc("textures/entity/zombie/husk.png"),
            mc("textures/entity/zombie/drowned.png"),
            mc("textures/entity/zombie_villager/zombie_villager.png"),
            mc("textures/entity/piglin/zombified_piglin.png"),
            mc("textures/entity/piglin/piglin.png"),
            mc("textures/entity/piglin/piglin_brute.png"),
            mc("textures/entity/illager/pillager.png"),
            mc("textures/entity/illager/vindicator.png"),
            mc("textures/entity/illager/evoker.png"),
            mc("textures/entity/creeper/creeper.png"),
            mc("textures/entity/witch/witch.png")
    };

    /**
     * Overlay textures in the same order as BODY_TEXTURES, so one index selects both a base
     * texture and its matching overlay.
     */
    public static final Identifier[] FRANKEN_OVERLAY_TEXTURES = {
            fm("textures/entity/overlays/franken_skeleton.png"),
            fm("textures/entity/overlays/franken_wither_skeleton.png"),
            fm("textures/entity/overlays/franken_stray.png"),
            fm("textures/entity/overlays/franken_bogged.png"),
            fm("textures/entity/overlays/franken_zombie.png"),
            fm("textures/entity/overlays/franken_husk.png"),
            fm("textures/entity/overlays/franken_drowned.png"),
            fm("textures/entity/overlays/franken_zombie_villager.png"),
            fm("textures/entity/overlays/franken_zombified_piglin.png"),
            fm("textures/entity/overlays/franken_piglin.png"),
            fm("textures/entity/overlays/franken_piglin_brute.png"),
            fm("textures/entity/overlays/franken_pillager.png"),
            fm("textures/entity/overlays/franken_vindicator.png"),
            fm("textures/entity/overlays/franken_evoker.png"),
            fm("textures/entity/overlays/franken_creeper.png"),
            fm("textures/entity/overlays/franken_witch.png")
    };

    /**
     * Indices 0 to 3 are the skeleton variants in BODY_TEXTURES.
     */
    public static boolean isSkeletonFamily(int index) {
        return index <= 3;
    }

    /**
     * Indices 8 to 10 are zombified piglin, piglin and piglin brute.
     */
    public static boolean isPiglinFamily(int index) {
        return index >= 8 && index <= 10;
    }

    public static boolean isDrownedFamily(int index) {
        return index == 6;
    }

    public static boolean isVillagerFamily(int index) {
        return index == 7;
    }

    /**
     * Indices 11 to 13 are pillager, vindicator and evoker.
     */
    public static boolean isIllagerFamily(int index) {
        return index >= 11 && index <= 13;
    }

    public static boolean isWitchFamily(int index) {
        return index == 15;
    }

    /**
     * Every index except the witch (15) gets an overlay.
     */
    public static boolean shouldRenderOverlay(int index) {
        return !isWitchFamily(index);
    }

    public static boolean isCreeperFamily(int index) {
        return index == 14;
    }

    public FrankenMobRenderer(EntityRendererProvider.Context context) {
        // The model is baked from FrankenMobModel's layer, and the shadow radius is 0.5.
        super(context, new FrankenMobModel(context.bakeLayer(FrankenMobModel.LAYER_LOCATION)), 0.5f);

        // Layers render in the order they are added: body, head, arms, then legs.
        this.addLayer(new FrankenBodyLayer(this, context.getModelSet()));
        this.addLayer(new FrankenHeadLayer(this, context.getModelSet()));
        this.addLayer(new WitherArmsLayer(this, context.getModelSet()));
        this.addLayer(new SkeletonLegsLayer(this, context.getModelSet()));
    }

    @Override
    public Identifier getTextureLocation(FrankenMobRenderState state) {
        // The modulo wraps out-of-range indices; for example, 17 maps to 1, the wither skeleton
        // texture.
        return BODY_TEXTURES[state.bodyTextureIndex % BODY_TEXTURES.length];
    }

    @Override
    public FrankenMobRenderState createRenderState() {
        return new FrankenMobRenderState();
    }

    @Override
    public void extractRenderState(FrankenMobEntity entity, FrankenMobRenderState state, float partialTick) {
        // The super call fills the standard humanoid fields, including arm poses and age, before
        // some are overridden below.
        super.extractRenderState(entity, state, partialTick);
        state.bodyTextureIndex = entity.getBodyTexIndex();
        state.headTextureIndex = entity.getHeadTexIndex();
        state.leftArmTextureIndex = entity.getLeftArmTexIndex();
        state.rightArmTextureIndex = entity.getRightArmTexIndex();
        state.leftLegTextureIndex = entity.getLeftLegTexIndex();
        state.rightLegTextureIndex = entity.getRightLegTexIndex();
        state.headScale = entity.getHeadScale();
        state.bodyScale = entity.getBodyScale();
        state.leftArmScale = entity.getLeftArmScale();
        state.rightArmScale = entity.getRightArmScale();
        state.leftLegScale = entity.getLeftLegScale();
        state.rightLegScale = entity.getRightLegScale();
        state.isWorking = entity.isWorking();
        // Counts as a bow only while the entity is actively using an item that is a bow.
        state.isUsingBow = entity.isUsingItem() && entity.getUseItem().is(Items.BOW);
        // While drawing a bow, the right arm aims and the left arm is EMPTY. The early return
        // stops blocking and working from overriding that pose.
        if (state.isUsingBow) {
            state.rightArmPose = HumanoidModel.ArmPose.BOW_AND_ARROW;
            state.leftArmPose = HumanoidModel.ArmPose.EMPTY;
            return;
        }

        if (entity.isBlocking()) {
            state.leftArmPose = HumanoidModel.ArmPose.BLOCK;
        }

        if (state.isWorking) {
            state.rightArmPose = HumanoidModel.ArmPose.ITEM;
            // attackTime repeats every 8 ticks to replay a swing: age 13 gives 13 % 8 = 5, and 5/8
            // = 0.625.
            state.attackTime = (state.ageInTicks % 8F) / 8F;
        }
    }

    @Override
    protected boolean shouldShowName(FrankenMobEntity entity, double distanceSq) {
        // Name tags show only for custom-named, visible mobs, and distance is not considered.
        return entity.hasCustomName() && !entity.isInvisible();
    }

    /**
     * Wraps the index the same way getTextureLocation does; for example, 16 gives index 0.
     */
    public static Identifier overlayTexture(int index) {
        return FRANKEN_OVERLAY_TEXTURES[index % FRANKEN_OVERLAY_TEXTURES.length];
    }

    /**
     * Builds a texture identifier in the minecraft namespace.
     */
    private static Identifier mc(String path) {
        return Identifier.fromNamespaceAndPath("minecraft", path);
    }

    /**
     * Builds a texture identifier in the norveto namespace, used for the overlay textures.
     */
    private static Identifier fm(String path) {
        return Identifier.fromNamespaceAndPath("norveto", path);
    }
}
