// Stand-in for Minecraft's EntityRenderer: extracts an entity into a new render state and submits that state.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected final EntityRenderDispatcher entityRenderDispatcher;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
    }

    public abstract S createRenderState();

    /** A new state on each call, so nothing extracted for one frame is left over in the next. */
    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        state.entityType = entity.getType();
        state.ageInTicks = entity.tickCount + partialTick;
        boolean showName = shouldShowName(entity, entityRenderDispatcher.distanceToSqr(entity));
        state.nameTag = showName ? entity.getName() : null;
    }

    protected boolean shouldShowName(T entity, double distanceToCameraSq) {
        return entity.hasCustomName();
    }

    /** The stand-in draws no shadows or name tags, so a plain entity submits nothing. */
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector) {
    }
}
