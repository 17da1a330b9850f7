// Stand-in for Minecraft's EntityType: only the members norveto calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import java.util.function.Consumer;
import net.minecraft.world.level.Level;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;

public class EntityType<T extends Entity> {
    protected EntityType() {} // stand-in default
    public T spawn(ServerLevel level, Consumer<T> afterSpawn, BlockPos pos, EntitySpawnReason reason, boolean alignPosition, boolean invertY) { return null; }
    public static class Builder<T extends Entity> {
        protected Builder() {} // stand-in default
        public Builder<T> sized(float width, float height) { return this; }
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return null; }
    }
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
