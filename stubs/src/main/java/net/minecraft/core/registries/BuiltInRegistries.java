// Stand-in for Minecraft's BuiltInRegistries: only the members norveto calls.
package net.minecraft.core.registries;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.core.Registry;

public class BuiltInRegistries {
    protected BuiltInRegistries() {} // stand-in default
    public static net.minecraft.core.DefaultedRegistry<net.minecraft.world.item.Item> ITEM;
    public static net.minecraft.core.DefaultedRegistry<net.minecraft.world.level.block.Block> BLOCK;
    public static net.minecraft.core.DefaultedRegistry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE;
    public static net.minecraft.core.Registry<net.minecraft.advancements.CriterionTrigger<?>> TRIGGER_TYPES;
    public static net.minecraft.core.Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITY_TYPE;
    public static net.minecraft.core.Registry<net.minecraft.world.inventory.MenuType<?>> MENU;
    public static net.minecraft.core.Registry<net.minecraft.world.item.CreativeModeTab> CREATIVE_MODE_TAB;
    public static net.minecraft.core.Registry<net.minecraft.core.component.DataComponentType<?>> DATA_COMPONENT_TYPE;
}
