// Stand-in for Minecraft's BuiltInRegistries: the game's registries; Bootstrap fills in the vanilla entries.
package net.minecraft.core.registries;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BuiltInRegistries {
    public static final DefaultedRegistry<Block> BLOCK = new MappedRegistry<>(Identifier.withDefaultNamespace("air"));
    public static final DefaultedRegistry<Item> ITEM = new MappedRegistry<>(Identifier.withDefaultNamespace("air"));
    /**
     * Built with no default key, unlike the game, whose entity type registry falls back to pig for
     * unknown ids.
     */
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>();
    public static final Registry<CriterionTrigger<?>> TRIGGER_TYPES = new MappedRegistry<>();
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new MappedRegistry<>();
    public static final Registry<MenuType<?>> MENU = new MappedRegistry<>();
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new MappedRegistry<>();
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new MappedRegistry<>();
}
