// Stand-in for Fabric API's FabricEntityType: builders for mod entity types; createMob makes a mob type whose default attributes come from the given supplier.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class FabricEntityType {
    private FabricEntityType() {
    }

    public interface Builder {
        /** An entity type builder for the factory; the mob options (default attributes) go on it. */
        static <T extends net.minecraft.world.entity.Mob> EntityType.Builder<T> createMob(
                EntityType.EntityFactory<T> factory, MobCategory category, UnaryOperator<Mob<T>> mobBuilder) {
            EntityType.Builder<T> builder = EntityType.Builder.of(factory, category);
            Mob<T> options = mobBuilder.apply(new Mob<>());
            if (options.defaultAttributeBuilder != null) {
                builder.attributes(options.defaultAttributeBuilder.get());
            }
            return builder;
        }

        /** The mob options of createMob. */
        class Mob<T extends net.minecraft.world.entity.Mob> {
            private Supplier<AttributeSupplier.Builder> defaultAttributeBuilder;

            public Mob<T> defaultAttributes(Supplier<AttributeSupplier.Builder> defaultAttributeBuilder) {
                this.defaultAttributeBuilder = defaultAttributeBuilder;
                return this;
            }
        }
    }
}
