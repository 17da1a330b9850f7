/*
 * Registers the Franken-Mob entity type in the game's entity registry as a creature-category mob.
 * It takes its default attributes from FrankenMobEntity.createAttributes and has a hitbox 0.6
 * blocks wide and 1.95 blocks tall. Registration runs when the class is initialized, so calling
 * the empty register method makes it happen at a chosen point.
 */
package net.norveto.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityType;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class ModEntities {
    private static final Identifier FRANKEN_MOB_ID = Identifier.fromNamespaceAndPath("norveto", "franken_mob");
    /**
     * The key built from the same id is passed to build so the type carries its own registry key.
     */
    private static final ResourceKey<EntityType<?>> FRANKEN_MOB_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE, FRANKEN_MOB_ID);

    public static final EntityType<FrankenMobEntity> FRANKEN_MOB = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            FRANKEN_MOB_ID,
            FabricEntityType.Builder.createMob(
                            FrankenMobEntity::new,
                            MobCategory.CREATURE,
                            builder -> builder.defaultAttributes(FrankenMobEntity::createAttributes)
                    )
                    .sized(0.6F, 1.95F)
                    .build(FRANKEN_MOB_KEY)
    );

    public static void register() {
    }
}
