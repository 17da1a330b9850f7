/*
 * Mod entry point. It loads the config, registers the mod's content and handlers, and hooks a kill
 * event that rolls Franken part drops. When a player kills a mob whose type is in QUALITY_MAP, the
 * quality selects a base chance from the config. Arms, legs, head and torso are then rolled
 * separately. Each part that drops is stamped with the quality and the source mob by spawnPart.
 */
package net.norveto;

import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.norveto.advancement.ModCriteria;
import net.norveto.block.ModBlocks;
import net.norveto.entity.ModEntities;
import net.norveto.entity.ModMenus;
import net.norveto.item.ModComponents;
import net.norveto.item.ModItems;
import net.norveto.network.ModNetworking;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Norveto implements ModInitializer {
    public static final String MOD_ID = "norveto";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Map.ofEntries rejects duplicate keys, so each type may appear once. The numbers index
     * dropChancesByQuality.
     */
    private static final Map<EntityType<?>, Integer> QUALITY_MAP = Map.ofEntries(
            // Quality 1
            Map.entry(entityType("zombie"), 1),
            Map.entry(entityType("husk"), 1),
            Map.entry(entityType("zombie_villager"), 1),

            // Quality 2
            Map.entry(entityType("skeleton"), 2),
            Map.entry(entityType("stray"), 2),
            Map.entry(entityType("pillager"), 2),

            // Quality 3
            Map.entry(entityType("drowned"), 3),
            Map.entry(entityType("bogged"), 3),
            Map.entry(entityType("vindicator"), 3),
            Map.entry(entityType("zombified_piglin"), 3),

            // Quality 4
            Map.entry(entityType("piglin"), 4),
            Map.entry(entityType("piglin_brute"), 4),

            // Quality 5
            Map.entry(entityType("wither_skeleton"), 5),
            Map.entry(entityType("evoker"), 5),
            Map.entry(entityType("witch"), 5),

            // Quality 3
            Map.entry(entityType("creeper"), 3)
    );

    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityType<T> entityType(String path) {
        // The cast is unchecked, and T is whatever the caller's context infers. The lookup uses
        // the vanilla namespace.
        return (EntityType<T>) BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.withDefaultNamespace(path));
    }

    @Override
    public void onInitialize() {
        // Loaded first, so any later register step that reads FrankenConfig.get() sees the file's
        // values rather than the defaults.
        FrankenConfig.load();
        ModNetworking.register();
        ModCriteria.register();
        ModComponents.register();
        ModBlocks.register();
        ModItems.register();
        ModEntities.register();
        ModMenus.register();
        LoreHandler.register();
        RitualHandler.register();
        VillageReactions.register();
        OwnerPortalFollowHandler.register();
        PlayerPlacedBlocks.register();
        DeferredDeathDrops.register();
        registerDrops();
    }

    private void registerDrops() {
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, killer, killed, damageSource) -> {
            if (!(killer instanceof Player)) return;
            Integer quality = QUALITY_MAP.get(killed.getType());
            if (quality == null) return;

            float chance = 0.0f;
            // The bounds check guards against a short array, although sanitize keeps at least six
            // slots. With the default table, quality 5 yields 0.02.
            if (quality >= 0 && quality < FrankenConfig.get().dropChancesByQuality.length) {
                chance = FrankenConfig.get().dropChancesByQuality[quality];
            }
            RandomSource rng = killed.getRandom();
            // Compared against a registry lookup that is repeated on every kill.
            boolean creeperOnly = killed.getType() == entityType("creeper");
            boolean droppedPart = false;

            // Limb parts (arms / legs) are independently rolled - both can drop.
            // Skipped for creepers, which only yield head parts.
            if (!creeperOnly) {
                // The arm roll and the leg roll are independent, and each picks a left or right
                // side at even odds. At a chance of 0.12, both drop together with probability
                // 0.0144.
                if (rng.nextFloat() < chance) {
                    Item arm = rng.nextBoolean() ? ModItems.FRANKEN_LEFT_ARM : ModItems.FRANKEN_RIGHT_ARM;
                    spawnPart(world, killed, arm, quality);
                    droppedPart = true;
                }
                if (rng.nextFloat() < chance) {
                    Item leg = rng.nextBoolean() ? ModItems.FRANKEN_LEFT_LEG : ModItems.FRANKEN_RIGHT_LEG;
                    spawnPart(world, killed, leg, quality);
                    droppedPart = true;
                }
            }

            // Head and torso use a separate drop multiplier (configurable via
            // `headTorsoDropMultiplier` in config/norveto.json). Creepers only
            // roll for the head.
            float headTorsoChance = chance * FrankenConfig.get().headTorsoDropMultiplier;
            if (rng.nextFloat() < headTorsoChance) {
                spawnPart(world, killed, ModItems.FRANKEN_HEAD, quality);
                droppedPart = true;
            }
            if (!creeperOnly && rng.nextFloat() < headTorsoChance) {
                spawnPart(world, killed, ModItems.FRANKEN_TORSO, quality);
                droppedPart = true;
            }

            // The criterion fires once per kill, however many parts dropped.
            if (droppedPart && killer instanceof ServerPlayer serverPlayer) {
                ModCriteria.GUIDE_ACTION.trigger(serverPlayer, "part_collected");
            }
        });
    }

    /**
     * Tags the ItemStack with the quality and the source mob's id path
     * (e.g. "zombie", "husk"), then drops it at the killed entity's location.
     */
    private void spawnPart(ServerLevel world, LivingEntity entity, Item item, int quality) {
        ItemStack stack = new ItemStack(item);
        stack.set(ModComponents.PART_QUALITY, quality);
        // The path has no namespace, so for example minecraft:husk is stored as "husk".
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        stack.set(ModComponents.PART_SOURCE, id.getPath());
        entity.spawnAtLocation(world, stack);
    }
}
