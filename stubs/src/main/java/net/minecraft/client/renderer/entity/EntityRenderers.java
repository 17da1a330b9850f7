// Stand-in for Minecraft's EntityRenderers: the renderer provider of each entity type, and the renderers built from them.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    /** A later provider for the same type replaces the earlier one. */
    public static <T extends Entity> void register(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
        PROVIDERS.put(entityType, provider);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<EntityType<?>, EntityRenderer<?, ?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new LinkedHashMap<>();
        PROVIDERS.forEach((entityType, provider) -> {
            EntityRenderer<?, ?> renderer = provider.create(context);
            renderers.put(entityType, renderer);
            // Fabric API's hook: each living renderer, once built, gets the layers mods add to it.
            if (renderer instanceof LivingEntityRenderer living) {
                LivingEntityRenderLayerRegistrationCallback.EVENT.invoker().registerRenderers(
                        (EntityType<? extends LivingEntity>) entityType, living, living::addLayer, context);
            }
        });
        return renderers;
    }
}
