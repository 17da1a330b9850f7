// Stand-in for Minecraft's LevelRenderer: one frame of the level: the entities of the client level that have a renderer
// are extracted and submitted, then Fabric API's level render event lets mods submit theirs. What the frame submitted is
// kept until the next frame, as nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LevelRenderer {
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final SubmitNodeStorage submitNodeStorage = new SubmitNodeStorage();

    public LevelRenderer(EntityRenderDispatcher entityRenderDispatcher) {
        this.entityRenderDispatcher = entityRenderDispatcher;
    }

    /** Entities are submitted relative to the camera, as the game places them. */
    public void renderLevel(ClientLevel level, Vec3 cameraPos, float partialTick) {
        submitNodeStorage.clear();
        LevelRenderState levelState = new LevelRenderState();
        levelState.cameraRenderState.pos = cameraPos;
        PoseStack poseStack = new PoseStack();
        entityRenderDispatcher.prepare(cameraPos);
        for (Entity entity : level.entitiesForRendering()) {
            if (entityRenderDispatcher.getRenderer(entity) == null) continue;
            EntityRenderState state = entityRenderDispatcher.extractEntity(entity, partialTick);
            entityRenderDispatcher.submit(state, entity.getX() - cameraPos.x, entity.getY() - cameraPos.y,
                    entity.getZ() - cameraPos.z, poseStack, submitNodeStorage);
        }
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.invoker().afterTranslucentTerrain(new LevelRenderContext() {
            @Override
            public LevelRenderState levelState() {
                return levelState;
            }

            @Override
            public PoseStack poseStack() {
                return poseStack;
            }

            @Override
            public SubmitNodeCollector submitNodeCollector() {
                return submitNodeStorage;
            }
        });
    }

    public SubmitNodeStorage getSubmitNodeStorage() {
        return submitNodeStorage;
    }
}
