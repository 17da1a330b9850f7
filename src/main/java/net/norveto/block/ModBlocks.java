/*
 * Registers the schematic table block, its block item, its block entity type and its menu type in
 * a static initializer that runs when this class is first loaded. register() has an empty body;
 * calling it only forces that load. The block is registered first because both the item and the
 * entity type refer to it. The menu type decodes a BlockPos sent by the server when the screen
 * opens and builds the client menu from that position.
 */
package net.norveto.block;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ModBlocks {

    // ── Franken Schematic Table ───────────────────────────────────────────────

    public static final FrankenSchematicTableBlock FRANKEN_SCHEMATIC_TABLE;

    /**
     * Not final, which lets the factory lambda in the static block refer to it by simple name
     * before it is assigned. The lambda only runs when an entity is created, which happens after
     * registration has stored the value.
     */
    public static BlockEntityType<FrankenSchematicTableBlockEntity> SCHEMATIC_TABLE_ENTITY_TYPE;

    // ── Menu types ────────────────────────────────────────────────────────────

    public static ExtendedMenuType<FrankenSchematicTableMenu, BlockPos> SCHEMATIC_TABLE_MENU_TYPE;

    static {
        // Register block
        Identifier blockId = Identifier.fromNamespaceAndPath("norveto", "franken_schematic_table");
        // The key is stored on the block properties through setId and uses the same identifier the
        // block is registered under.
        ResourceKey<Block> blockKey =
                ResourceKey.create(
                        Registries.BLOCK, blockId);
        // strength(2.5f) sets both hardness and explosion resistance; SoundType.WOOD gives it
        // wooden step and break sounds.
        FRANKEN_SCHEMATIC_TABLE = Registry.register(BuiltInRegistries.BLOCK, blockId,
                new FrankenSchematicTableBlock(BlockBehaviour.Properties.of()
                        .strength(2.5f)
                        .sound(SoundType.WOOD)
                        .setId(blockKey)));

        // Register block item
        Identifier itemId = Identifier.fromNamespaceAndPath("norveto", "franken_schematic_table");
        // Uses the same path as the block, but under the item registry.
        ResourceKey<Item> itemKey =
                ResourceKey.create(
                        Registries.ITEM, itemId);
        // A BlockItem places FRANKEN_SCHEMATIC_TABLE when used, and this registration makes the
        // block obtainable as an item.
        Registry.register(BuiltInRegistries.ITEM, itemId,
                new BlockItem(FRANKEN_SCHEMATIC_TABLE,
                        new Item.Properties().setId(itemKey)));

        // Register block entity type
        SCHEMATIC_TABLE_ENTITY_TYPE = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("norveto", "franken_schematic_table"),
                FabricBlockEntityTypeBuilder.create(
                        (pos, state) -> new FrankenSchematicTableBlockEntity(SCHEMATIC_TABLE_ENTITY_TYPE, pos, state),
                        FRANKEN_SCHEMATIC_TABLE
                ).build()
        );

        // Register menu
        SCHEMATIC_TABLE_MENU_TYPE = Registry.register(
                BuiltInRegistries.MENU,
                Identifier.fromNamespaceAndPath("norveto", "schematic_table"),
                new ExtendedMenuType<>(
                        (syncId, playerInv, pos) -> new FrankenSchematicTableMenu(syncId, playerInv, pos),
                        BlockPos.STREAM_CODEC
                )
        );
    }

    /** No-op call to trigger class init registration. */
    public static void register() {}
}
