// Stand-in for Minecraft's EntityRenderState: what one frame draws of an entity, filled by its renderer's extractRenderState.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public EntityType<?> entityType;
    public float ageInTicks;
    /** The name shown above the entity, or null when its renderer shows none. */
    public Component nameTag;
}
