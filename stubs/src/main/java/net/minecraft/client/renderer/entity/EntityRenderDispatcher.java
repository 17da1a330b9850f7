// Stand-in for Minecraft's EntityRenderDispatcher: builds the renderers from their providers, then extracts and submits entities with them.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?, ?>> renderers = Map.of();
    private Vec3 cameraPosition = Vec3.ZERO;

    /** The game builds its renderers when resources load, which comes after the mods' client entrypoints. */
    public void onResourceManagerReload() {
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(this, EntityModelSet.vanilla()));
    }

    /** Null for a type without a renderer: the stand-in has renderers only for the types given a provider. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        return (EntityRenderer<? super T, ?>) renderers.get(entity.getType());
    }

    public <T extends Entity> EntityRenderState extractEntity(T entity, float partialTick) {
        return getRenderer(entity).createRenderState(entity, partialTick);
    }

    @SuppressWarnings("unchecked")
    public <S extends EntityRenderState> void submit(S state, double x, double y, double z, PoseStack poseStack, SubmitNodeCollector collector) {
        EntityRenderer<?, ? super S> renderer = (EntityRenderer<?, ? super S>) renderers.get(state.entityType);
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        renderer.submit(state, poseStack, collector);
        poseStack.popPose();
    }

    /** Where the frame's camera is; extraction measures name tag distances from it. */
    public void prepare(Vec3 cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public double distanceToSqr(Entity entity) {
        return entity.distanceToSqr(cameraPosition.x, cameraPosition.y, cameraPosition.z);
    }
}
