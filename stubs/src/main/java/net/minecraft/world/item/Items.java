// Stand-in for Minecraft's Items: registers the vanilla items the mod and its jobs use, and an item for every block.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    /** Crops are planted from an item of another name. */
    private static final Map<String, String> PLANTED_FROM = Map.of(
            "wheat", "wheat_seeds", "carrots", "carrot", "potatoes", "potato", "beetroots", "beetroot_seeds");
    /** Blocks that have no item form in the game. */
    private static final Set<String> NO_ITEM = Set.of("water", "lava", "fire", "soul_fire", "piston_head", "moving_piston");
    public static final Item AIR = registerBlockItems();
    public static final Item SHIELD = register("shield", properties -> properties.durability(336));
    public static final Item LEATHER_HELMET = armor("leather_helmet", EquipmentSlot.HEAD, 1, 0);
    public static final Item IRON_HELMET = armor("iron_helmet", EquipmentSlot.HEAD, 2, 0);
    public static final Item DIAMOND_HELMET = armor("diamond_helmet", EquipmentSlot.HEAD, 3, 2);
    public static final Item NETHERITE_HELMET = armor("netherite_helmet", EquipmentSlot.HEAD, 3, 3);
    public static final Item IRON_CHESTPLATE = armor("iron_chestplate", EquipmentSlot.CHEST, 6, 0);
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", EquipmentSlot.CHEST, 8, 2);
    public static final Item NAME_TAG = register("name_tag", Function.identity());
    public static final Item ROTTEN_FLESH = register("rotten_flesh", Function.identity());
    public static final Item WRITABLE_BOOK = register("writable_book", properties -> properties.stacksTo(1));
    public static final Item WRITTEN_BOOK = register("written_book", properties -> properties.stacksTo(16));
    public static final Item BOW = register("bow", properties -> properties.durability(384));
    public static final Item SPLASH_POTION = register("splash_potion", properties -> properties.stacksTo(1));
    public static final Item POTION = register("potion", properties -> properties.stacksTo(1));
    public static final Item ARROW = register("arrow", Function.identity());
    public static final Item BONE = register("bone", Function.identity());
    public static final Item BONE_MEAL = register("bone_meal", Function.identity());
    public static final Item WHEAT_SEEDS = Blocks.WHEAT.asItem();
    public static final Item WHEAT = register("wheat", Function.identity());
    public static final Item CARROT = Blocks.CARROTS.asItem();
    public static final Item POTATO = Blocks.POTATOES.asItem();
    public static final Item BEETROOT_SEEDS = Blocks.BEETROOTS.asItem();
    public static final Item BEETROOT = register("beetroot", Function.identity());
    public static final Item TORCH = Blocks.TORCH.asItem();
    public static final WeatheringCopperItems LIGHTNING_ROD = new WeatheringCopperItems(
            Blocks.LIGHTNING_ROD.asList().stream().map(Block::asItem).toList());

    static {
        for (String material : new String[] {"wooden", "stone", "iron", "diamond", "netherite"}) {
            int durability = switch (material) {
                case "wooden" -> 59;
                case "stone" -> 131;
                case "iron" -> 250;
                case "diamond" -> 1561;
                default -> 2031;
            };
            float speed = switch (material) {
                case "wooden" -> 2.0F;
                case "stone" -> 4.0F;
                case "iron" -> 6.0F;
                case "diamond" -> 8.0F;
                default -> 9.0F;
            };
            for (String tool : new String[] {"pickaxe", "axe", "shovel", "hoe", "sword"}) {
                TagKey<Block> blocks = switch (tool) {
                    case "pickaxe" -> BlockTags.MINEABLE_WITH_PICKAXE;
                    case "axe" -> BlockTags.MINEABLE_WITH_AXE;
                    case "shovel" -> BlockTags.MINEABLE_WITH_SHOVEL;
                    case "hoe" -> BlockTags.MINEABLE_WITH_HOE;
                    default -> null;
                };
                // Swords get no block tag in this stub, whereas the game's swords carry tool rules
                // that break cobwebs quickly.
                register(material + "_" + tool, properties -> properties.tool(blocks, speed, durability));
            }
        }
        // What the ores and a few other blocks drop in place of their own item (see Block's drop rule).
        for (String name : new String[] {"coal", "raw_iron", "raw_copper", "raw_gold", "diamond", "emerald",
                "lapis_lazuli", "redstone", "gold_nugget", "quartz", "clay_ball", "string"}) {
            register(name, Function.identity());
        }
    }

    /** Every block not in NO_ITEM gets an item (a block item, but for air), under the block's id as in the game. Returns the air item. */
    private static Item registerBlockItems() {
        for (Block block : BuiltInRegistries.BLOCK) {
            Identifier blockId = BuiltInRegistries.BLOCK.getKey(block);
            if (NO_ITEM.contains(blockId.getPath())) continue;
            Identifier id = Identifier.withDefaultNamespace(PLANTED_FROM.getOrDefault(blockId.getPath(), blockId.getPath()));
            // Air's item is a plain item in the game, not a block item.
            Item item = block == Blocks.AIR ? new Item(properties(id)) : new BlockItem(block, properties(id));
            Registry.register(BuiltInRegistries.ITEM, id, item);
        }
        return BuiltInRegistries.ITEM.getValue(BuiltInRegistries.BLOCK.getKey(Blocks.AIR));
    }

    /** Armour worn in the slot, with the game's armor and toughness modifiers for that slot. */
    private static Item armor(String name, EquipmentSlot slot, double armor, double toughness) {
        Identifier modifierId = Identifier.withDefaultNamespace("armor." + slot.getName());
        // Every armour piece gets durability 200 in this stub, unlike the game, where durability
        // depends on material and slot (165 for an iron helmet, 528 for a diamond chestplate).
        return register(name, properties -> properties.durability(200)
                .component(DataComponents.EQUIPPABLE, new Equippable(slot))
                .modifier(slot, Attributes.ARMOR, new AttributeModifier(modifierId, armor, AttributeModifier.Operation.ADD_VALUE))
                .modifier(slot, Attributes.ARMOR_TOUGHNESS, new AttributeModifier(modifierId, toughness, AttributeModifier.Operation.ADD_VALUE)));
    }

    private static Item register(String name, Function<Item.Properties, Item.Properties> settings) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.ITEM, id, new Item(settings.apply(properties(id))));
    }

    private static Item.Properties properties(Identifier id) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id));
    }
}
