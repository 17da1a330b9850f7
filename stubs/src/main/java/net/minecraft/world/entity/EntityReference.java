// Stand-in for Minecraft's EntityReference: a reference to an entity by UUID that keeps the entity while it is known.
package net.minecraft.world.entity;

import java.util.UUID;

public final class EntityReference<T> {
    private final UUID uuid;
    private final T entity;

    private EntityReference(UUID uuid, T entity) {
        this.uuid = uuid;
        this.entity = entity;
    }

    public static <T extends Entity> EntityReference<T> of(T entity) {
        return new EntityReference<>(entity.getUUID(), entity);
    }

    public UUID getUUID() {
        return uuid;
    }

    /** The entity this reference was made from, or null when made from a UUID alone. */
    public T getEntity() {
        return entity;
    }
}
