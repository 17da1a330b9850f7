// Stand-in for Fabric API's EntityRendererRegistry: hands the provider to the game's renderer table, replacing one already there.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.world.entity.Entity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;

public class EntityRendererRegistry {
    public static <E extends Entity> void register(EntityType<? extends E> entityType, EntityRendererProvider<E> provider) {
        EntityRenderers.register(entityType, provider);
    }
}
