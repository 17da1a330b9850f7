// Stand-in for Minecraft's EntityType: a factory, category and size per entity kind; the vanilla kinds the mod uses are registered here; create and spawn.
package net.minecraft.world.entity;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.level.Level;

/**
 * Spawning here skips the game's height adjustment and local difficulty, the mob category is not
 * kept, and every monster kind shares one size, so these types prove little about real hitboxes or
 * spawn behaviour.
 */
public class EntityType<T extends Entity> {
    // The vanilla kinds the mod looks up by id. Monsters the mod only names (for part drops) share
    // the plain Monster class; those the jobs spawn or fight have their own class.
    public static final EntityType<Zombie> ZOMBIE = register("zombie", monster(Zombie::new, Zombie.createAttributes()));
    public static final EntityType<Zombie> HUSK = register("husk", monster(Zombie::new, Zombie.createAttributes()));
    public static final EntityType<Zombie> ZOMBIE_VILLAGER = register("zombie_villager", monster(Zombie::new, Zombie.createAttributes()));
    public static final EntityType<Zombie> DROWNED = register("drowned", monster(Zombie::new, Zombie.createAttributes()));
    public static final EntityType<Zombie> ZOMBIFIED_PIGLIN = register("zombified_piglin", monster(Zombie::new, Zombie.createAttributes()));
    public static final EntityType<Skeleton> SKELETON = register("skeleton", monster(Skeleton::new, Skeleton.createAttributes()));
    public static final EntityType<Skeleton> STRAY = register("stray", monster(Skeleton::new, Skeleton.createAttributes()));
    public static final EntityType<Skeleton> BOGGED = register("bogged", monster(Skeleton::new, Skeleton.createAttributes()));
    public static final EntityType<Skeleton> WITHER_SKELETON = register("wither_skeleton", monster(Skeleton::new, Skeleton.createAttributes()));
    public static final EntityType<Creeper> CREEPER = register("creeper", monster(Creeper::new, Creeper.createAttributes()));
    public static final EntityType<Witch> WITCH = register("witch", monster(Witch::new, Witch.createAttributes()));
    public static final EntityType<Monster> PILLAGER = register("pillager", monster(Monster::new, Monster.createMonsterAttributes()));
    public static final EntityType<Monster> VINDICATOR = register("vindicator", monster(Monster::new, Monster.createMonsterAttributes()));
    public static final EntityType<Monster> EVOKER = register("evoker", monster(Monster::new, Monster.createMonsterAttributes()));
    public static final EntityType<Monster> PIGLIN = register("piglin", monster(Monster::new, Monster.createMonsterAttributes()));
    public static final EntityType<Monster> PIGLIN_BRUTE = register("piglin_brute", monster(Monster::new, Monster.createMonsterAttributes()));
    public static final EntityType<Villager> VILLAGER = register("villager",
            Builder.<Villager>of(Villager::new, MobCategory.MISC).sized(0.6f, 1.95f).attributes(Villager.createAttributes()));
    public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem",
            Builder.<IronGolem>of(IronGolem::new, MobCategory.MISC).sized(1.4f, 2.7f).attributes(IronGolem.createAttributes()));
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand",
            Builder.<ArmorStand>of(ArmorStand::new, MobCategory.MISC).sized(0.5f, 1.975f).attributes(LivingEntity.createLivingAttributes()));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt",
            Builder.<LightningBolt>of(LightningBolt::new, MobCategory.MISC).sized(0.0f, 0.0f));
    public static final EntityType<ItemEntity> ITEM = register("item",
            Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));
    public static final EntityType<Arrow> ARROW = register("arrow",
            Builder.<Arrow>of(Arrow::new, MobCategory.MISC).sized(0.5f, 0.5f));
    public static final EntityType<ThrownSplashPotion> SPLASH_POTION = register("splash_potion",
            Builder.<ThrownSplashPotion>of(ThrownSplashPotion::new, MobCategory.MISC).sized(0.25f, 0.25f));
    // Players are made by the server with a name, never by the factory.
    public static final EntityType<Player> PLAYER = register("player",
            Builder.<Player>createNothing(MobCategory.MISC).sized(0.6f, 1.8f).attributes(Player.createAttributes()));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final String descriptionId;

    /**
     * The category is accepted but not stored, so unlike the game's type there is no way to read
     * it back.
     */
    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String descriptionId) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.descriptionId = descriptionId;
    }

    /**
     * Every monster kind gets a 0.6 by 1.95 box here, unlike the game, where sizes differ by kind,
     * such as a creeper 1.7 blocks tall or a wither skeleton 2.4.
     */
    private static <T extends Mob> Builder<T> monster(EntityFactory<T> factory, AttributeSupplier.Builder attributes) {
        return Builder.of(factory, MobCategory.MONSTER).sized(0.6f, 1.95f).attributes(attributes);
    }

    private static <T extends Entity> EntityType<T> register(String path, Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(path));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Component getDescription() {
        return Component.translatable(descriptionId);
    }

    /** A new entity of this type in the level, not yet added to it; null for types without a factory. */
    public T create(Level level) {
        return factory.create(this, level);
    }

    public T create(Level level, EntitySpawnReason reason) {
        return create(level);
    }

    /**
     * Creates the entity at the block (centred on x and z), runs finalizeSpawn for mobs, then the
     * callback, then adds it to the level. Returns null when the type cannot be created.
     */
    public T spawn(ServerLevel level, Consumer<T> afterSpawn, BlockPos pos, EntitySpawnReason reason,
            boolean alignPosition, boolean invertY) {
        T entity = create(level, reason);
        if (entity == null) {
            return null;
        }
        // The last two flags are ignored and the entity stands at the block's bottom, while the
        // game uses them to raise the spawn height.
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, entity.getRandom().nextFloat() * 360.0f, 0.0f);
        if (entity instanceof Mob mob) {
            // The difficulty is built from the level's setting and game time with no inhabited
            // time and full moon brightness, whereas the game asks the level for the local
            // difficulty at the position.
            DifficultyInstance difficulty = new DifficultyInstance(level.getDifficulty(), level.getGameTime(), 0L, 1.0f);
            mob.finalizeSpawn(level, difficulty, reason, null);
        }
        if (afterSpawn != null) {
            afterSpawn.accept(entity);
        }
        level.addFreshEntity(entity);
        return entity;
    }

    public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
        return spawn(level, null, pos, reason, false, false);
    }

    @Override
    public String toString() {
        return descriptionId;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f;
        private float height = 1.8f;
        private AttributeSupplier attributes;

        protected Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** The default attributes the built type's entities start with (Fabric's mob builder sets these). */
        public Builder<T> attributes(AttributeSupplier.Builder attributes) {
            this.attributes = attributes.build();
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            Identifier id = key.location();
            EntityType<T> type = new EntityType<>(factory, category, width, height,
                    "entity." + id.getNamespace() + "." + id.getPath().replace('/', '.'));
            if (attributes != null) {
                DefaultAttributes.put(type, attributes);
            }
            return type;
        }
    }
}
