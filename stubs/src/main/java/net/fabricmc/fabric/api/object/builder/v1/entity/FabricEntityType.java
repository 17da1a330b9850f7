// Stand-in for Fabric API's FabricEntityType: only the members norveto calls.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public class FabricEntityType {
    protected FabricEntityType() {} // stand-in default
    public interface Builder {
        static <T extends net.minecraft.world.entity.Mob> EntityType.Builder<T> createMob(EntityType.EntityFactory<T> factory, MobCategory category, UnaryOperator<Mob<T>> mobBuilder) { return null; }
        public static class Mob<T extends net.minecraft.world.entity.Mob> {
            protected Mob() {} // stand-in default
            public Mob<T> defaultAttributes(Supplier<AttributeSupplier.Builder> defaultAttributeBuilder) { return this; }
        }
    }
}
