// Stand-in for Fabric API's EntityRendererRegistry: only the members norveto calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.world.entity.Entity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;

public class EntityRendererRegistry {
    protected EntityRendererRegistry() {} // stand-in default
    public static <E extends Entity> void register(EntityType<? extends E> entityType, EntityRendererProvider<E> provider) {}
}
