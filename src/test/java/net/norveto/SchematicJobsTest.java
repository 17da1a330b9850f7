/*
 * Integration tests that drive the schematic table, codex item, schematic loader and assembly
 * criteria through a started test game, acting as the player and asserting on block entities, item
 * components, chat lines and client screens. Helpers at the top build NBT trees and write them as
 * schematic files under the game's schematics folder. Tests then place a table, move a codex in
 * and out of it, and send table actions as client packets. Each action is processed by running the
 * server's pending tasks before anything is checked. Files live under jobs/ and are removed after
 * all tests; the record test deletes its own file under recorded/.
 */
package net.norveto;

import static net.norveto.TestGame.lastMessage;
import static net.norveto.TestGame.useOn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.StandInLauncher.Game;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.norveto.advancement.GuideActionTrigger;
import net.norveto.advancement.MobAssembledTrigger;
import net.norveto.advancement.ModCriteria;
import net.norveto.block.FrankenSchematicTableBlockEntity;
import net.norveto.block.FrankenSchematicTableMenu;
import net.norveto.block.ModBlocks;
import net.norveto.client.FrankenCodexScreen;
import net.norveto.client.FrankenSchematicPlacementPreview;
import net.norveto.client.FrankenSchematicTableScreen;
import net.norveto.entity.FrankenMobEntity;
import net.norveto.item.FrankenCodexItem;
import net.norveto.item.ModComponents;
import net.norveto.item.ModItems;
import net.norveto.network.TableActionPayload;
import net.norveto.schematic.SchematicData;
import net.norveto.schematic.SchematicLoader;

class SchematicJobsTest {
    /**
     * The table always sits at this spot, one block above the stone that placeTable lays at
     * 2,-1,0; send and clientFiles address it by this position.
     */
    static final BlockPos TABLE = new BlockPos(2, 0, 0);
    /**
     * Expected state for the stairs entry written by the three structure helpers, reused by S16
     * and S19 and turned to the other facings there.
     */
    static final BlockState STAIRS_EAST = Blocks.OAK_STAIRS.defaultBlockState().setValue(StairBlock.FACING, Direction.EAST);

    /**
     * Schematic paths in these tests are relative to this folder, which is the form
     * SchematicLoader lists and accepts.
     */
    static Path root() {
        return TestGame.gameDir().resolve("schematics");
    }

    /**
     * Deletes only the jobs and rules trees; any other file a test writes, such as a recording,
     * must be removed by that test.
     */
    @AfterAll
    static void cleanUp() throws IOException {
        for (String dir : List.of("jobs", "rules")) {
            if (Files.exists(root().resolve(dir))) {
                try (Stream<Path> files = Files.walk(root().resolve(dir))) {
                    // Sorting paths in reverse puts every child after its parent's name is passed,
                    // so files and subfolders are deleted before the folders holding them;
                    // File.delete on a non-empty folder would fail silently.
                    files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
    }

    /**
     * Takes alternating key and value arguments, so an odd count ends in an
     * ArrayIndexOutOfBoundsException on the missing value.
     */
    static CompoundTag tag(Object... keysAndValues) {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            // A Tag value is stored as is, a String becomes a StringTag, and anything else must be
            // an Integer or the cast throws; for example tag("state", 1) stores an IntTag of 1.
            tag.put((String) keysAndValues[i], value instanceof Tag t ? t : value instanceof String s ? StringTag.valueOf(s) : IntTag.valueOf((Integer) value));
        }
        return tag;
    }

    static ListTag list(Tag... tags) {
        ListTag list = new ListTag();
        list.addAll(List.of(tags));
        return list;
    }

    /**
     * Builds the int lists used for pos and size, e.g. ints(2, 1, 3) is a three-element list of
     * IntTags.
     */
    static ListTag ints(int... values) {
        ListTag list = new ListTag();
        for (int v : values) list.add(IntTag.valueOf(v));
        return list;
    }

    /**
     * Writes the tree to root()/path, creating parent folders first, and hands back the same
     * relative path so a test can pass it straight to the loader or a table action.
     */
    static String write(String path, CompoundTag root, boolean gzip) {
        try {
            Path file = root().resolve(path);
            Files.createDirectories(file.getParent());
            // Gzip output matches what the loader is fed for most files; the raw branch lets the
            // rules tests check which formats are also accepted uncompressed.
            if (gzip) {
                NbtIo.writeCompressed(root, file);
            } else {
                try (var out = new DataOutputStream(Files.newOutputStream(file))) {
                    NbtIo.write(root, out);
                }
            }
            return path;
        } catch (IOException e) {
            // Wrapped so helpers stay usable inside expressions and lambdas without a throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }

    /** A 2x1x3 structure: stone at 0,0,0 and oak stairs facing east at 1,0,2 (air at 1,0,0). */
    static String structureNbt(String path) {
        // Palette order matters: blocks refer to entries by index, so state 0 is air, 1 is stone
        // and 2 is the east-facing stairs.
        ListTag palette = list(tag("Name", "minecraft:air"), tag("Name", "minecraft:stone"),
                tag("Name", "minecraft:oak_stairs", "Properties", tag("facing", "east")));
        // The explicit air block at 1,0,0 lets S16 check that countNonAir still reports 2.
        ListTag blocks = list(tag("pos", ints(0, 0, 0), "state", 1), tag("pos", ints(1, 0, 2), "state", 2), tag("pos", ints(1, 0, 0), "state", 0));
        return write(path, tag("size", ints(2, 1, 3), "palette", palette, "blocks", blocks), true);
    }

    /**
     * Writes the same 2x1x3 shape in the Sponge layout, with names (and properties in brackets) as
     * palette keys mapping to indices, and dimensions as shorts; S16 expects identical results
     * from it.
     */
    static String structureSchem(String path) {
        CompoundTag root = tag("Version", 2, "Palette", tag("minecraft:air", 0, "minecraft:stone", 1, "minecraft:oak_stairs[facing=east]", 2));
        // One byte per cell here because every palette index is below 128.
        root.putByteArray("BlockData", new byte[]{1, 0, 0, 0, 0, 2});
        root.putShort("Width", (short) 2);
        root.putShort("Height", (short) 1);
        root.putShort("Length", (short) 3);
        return write(path, root, true);
    }

    /**
     * Writes the same structure as one Litematica region whose block states are packed into a long
     * array; S16 checks it loads like the other two formats.
     */
    static String structureLitematic(String path) {
        CompoundTag region = tag("Position", tag("x", 0, "y", 0, "z", 0), "Size", tag("x", 2, "y", 1, "z", 3),
                "BlockStatePalette", list(tag("Name", "minecraft:air"), tag("Name", "minecraft:stone"),
                        tag("Name", "minecraft:oak_stairs", "Properties", tag("facing", "east"))));
        region.putLongArray("BlockStates", new long[]{1L | (2L << 10)});
        return write(path, tag("Regions", tag("main", region)), true);
    }

    /**
     * Places the table by using its block item on a stone block, so the table ends up at TABLE
     * above that stone, and returns the new block entity.
     */
    static FrankenSchematicTableBlockEntity placeTable(Game game) {
        ServerPlayer player = game.player();
        player.level().setBlock(TABLE.below(), Blocks.STONE.defaultBlockState(), 3);
        useOn(player, new ItemStack(ModBlocks.FRANKEN_SCHEMATIC_TABLE), TABLE.below());
        // The cast fails with a ClassCastException, not a null, if placement put some other block
        // entity there.
        return (FrankenSchematicTableBlockEntity) player.level().getBlockEntity(TABLE);
    }

    /**
     * Sends a table action from the client side for TABLE; running pending tasks makes the server
     * handle it before the caller asserts.
     */
    static void send(Game game, String action, String data) {
        ClientPlayNetworking.send(new TableActionPayload(TABLE, action, data));
        game.server().runPendingTasks();
    }

    /**
     * Quality 2 per part means a full set of six parts totals 12, the exact minimum the creeper
     * criterion in S13 asks for.
     */
    static ItemStack part(Item item, String source) {
        ItemStack stack = new ItemStack(item);
        stack.set(ModComponents.PART_QUALITY, 2);
        stack.set(ModComponents.PART_SOURCE, source);
        return stack;
    }

    /**
     * Each criterion instance is decoded from NBT the way a data file would define it, registered
     * on the player, and then checked to see which ones the events actually complete.
     */
    @Test
    void S13_advancementConditionsMatchAsTheirFieldsSay() {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        GuideActionTrigger.TriggerInstance attached = ModCriteria.GUIDE_ACTION.codec().decode(tag("action", "part_attached"));
        GuideActionTrigger.TriggerInstance complete = ModCriteria.GUIDE_ACTION.codec().decode(tag("action", "body_complete"));
        // Needs total quality at least 12 (six parts at 2 each), at least two species (creeper
        // head plus zombie parts) and a creeper head, all of which this build meets.
        MobAssembledTrigger.TriggerInstance creeper = ModCriteria.MOB_ASSEMBLED.codec().decode(
                tag("min_total_quality", 12, "min_unique_species", 2, "requires_creeper_head", ByteTag.valueOf(true)));
        // No reused part is used below and only one mob is assembled, so this instance and the
        // next are expected to stay incomplete.
        MobAssembledTrigger.TriggerInstance reused = ModCriteria.MOB_ASSEMBLED.codec().decode(tag("requires_reused_part", ByteTag.valueOf(true)));
        MobAssembledTrigger.TriggerInstance twoOwned = ModCriteria.MOB_ASSEMBLED.codec().decode(tag("min_owned_after", 2));
        // Empty conditions, so any assembled mob should complete it.
        MobAssembledTrigger.TriggerInstance any = ModCriteria.MOB_ASSEMBLED.codec().decode(new CompoundTag());
        ModCriteria.GUIDE_ACTION.addPlayerListener(player, attached);
        ModCriteria.GUIDE_ACTION.addPlayerListener(player, complete);
        List.of(creeper, reused, twoOwned, any).forEach(i -> ModCriteria.MOB_ASSEMBLED.addPlayerListener(player, i));

        ServerLevel level = player.level();
        ArmorStand stand = new ArmorStand(level, 3, 0, 0);
        level.addFreshEntity(stand);
        player.setItemInHand(InteractionHand.MAIN_HAND, part(ModItems.FRANKEN_HEAD, "creeper"));
        // Attaching the first part fires part_attached only; body_complete comes once all six
        // slots are filled by the loop.
        player.gameMode.interact(stand, InteractionHand.MAIN_HAND);
        assertEquals(List.of(attached), ModCriteria.GUIDE_ACTION.getCompleted(player));
        for (Item item : List.of(ModItems.FRANKEN_TORSO, ModItems.FRANKEN_LEFT_ARM, ModItems.FRANKEN_RIGHT_ARM, ModItems.FRANKEN_LEFT_LEG, ModItems.FRANKEN_RIGHT_LEG)) {
            player.setItemInHand(InteractionHand.MAIN_HAND, part(item, "zombie"));
            player.gameMode.interact(stand, InteractionHand.MAIN_HAND);
        }
        assertEquals(List.of(attached, complete), ModCriteria.GUIDE_ACTION.getCompleted(player));

        // A lightning rod next to the stand plus a bolt beside it is what turns the fully dressed
        // stand into one FrankenMobEntity.
        level.setBlock(new BlockPos(3, 0, 3), Blocks.LIGHTNING_ROD.asList().getFirst().defaultBlockState(), 3);
        EntityType.LIGHTNING_BOLT.spawn(level, new BlockPos(3, 1, 3), EntitySpawnReason.EVENT);
        assertEquals(1, level.getEntitiesOfClass(FrankenMobEntity.class, new AABB(new BlockPos(3, 0, 0)).inflate(4)).size());
        // Only the instances with no unmet condition complete, in registration order: creeper and
        // any.
        assertEquals(List.of(creeper, any), ModCriteria.MOB_ASSEMBLED.getCompleted(player));
    }

    /**
     * Covers the table's life cycle: open its menu, accept a codex, swap codexes, detect a chest
     * placed on it, and drop its contents when broken.
     */
    @Test
    void S14_theTableListsFilesOpensHoldsACodexScansChestsAndDropsItself() {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        String path = structureNbt("jobs/s14.nbt");
        FrankenSchematicTableBlockEntity table = placeTable(game);
        assertEquals(ModBlocks.FRANKEN_SCHEMATIC_TABLE, player.level().getBlockState(TABLE).getBlock());

        // An empty hand opens the table menu rather than inserting anything.
        useOn(player, ItemStack.EMPTY, TABLE);
        FrankenSchematicTableMenu menu = assertInstanceOf(FrankenSchematicTableMenu.class, player.containerMenu);
        assertEquals(TABLE, menu.getTablePos());
        // Slot 0 takes only codex items.
        assertTrue(menu.getSlot(0).mayPlace(new ItemStack(ModItems.FRANKEN_CODEX)));
        assertFalse(menu.getSlot(0).mayPlace(new ItemStack(Blocks.STONE.asItem())));
        // The screen opens on the client only after a client tick, and with it the file list the
        // server sent for this table.
        game.client().tick();
        assertInstanceOf(FrankenSchematicTableScreen.class, game.client().screen);
        assertTrue(SchematicJobsTest.clientFiles().contains(path));
        player.closeContainer();

        // A codex in hand is moved into the empty table slot, leaving the hand empty.
        useOn(player, new ItemStack(ModItems.FRANKEN_CODEX), TABLE);
        assertTrue(table.getCodex().is(ModItems.FRANKEN_CODEX));
        assertTrue(player.getMainHandItem().isEmpty());
        // Using a codex that already names a schematic on a table holding an empty codex swaps
        // them: the table takes the path and the player gets the empty codex back.
        ItemStack second = new ItemStack(ModItems.FRANKEN_CODEX);
        FrankenCodexItem.setSchematicPath(second, path);
        useOn(player, second, TABLE);
        assertEquals(path, table.getSchematicPath());
        assertTrue(FrankenCodexItem.isEmpty(player.getMainHandItem()) && player.getMainHandItem().is(ModItems.FRANKEN_CODEX));
        // Sneaking makes the chest get placed on top of the table instead of opening the menu;
        // after one tick the table reports that chest above it.
        player.setShiftKeyDown(true);
        useOn(player, new ItemStack(Blocks.CHEST), TABLE);
        game.tick(1);
        assertEquals(List.of(TABLE.above()), table.getAdjacentChests());

        player.setShiftKeyDown(false);
        player.gameMode.destroyBlock(TABLE);
        List<Item> drops = player.level().getEntitiesOfClass(ItemEntity.class, new AABB(TABLE).inflate(1)).stream().map(e -> e.getItem().getItem()).toList();
        // Breaking the table must drop both the codex it held and the table item.
        assertTrue(drops.containsAll(List.of(ModItems.FRANKEN_CODEX, ModBlocks.FRANKEN_SCHEMATIC_TABLE.asItem())), drops.toString());
    }

    /**
     * Reads the client screen's private static map of file lists keyed by table position, which
     * has no accessor; an unknown table gives an empty list.
     */
    @SuppressWarnings("unchecked")
    static List<String> clientFiles() {
        try {
            var field = FrankenSchematicTableScreen.class.getDeclaredField("SCHEMATIC_FILES");
            field.setAccessible(true);
            return ((Map<BlockPos, List<String>>) field.get(null)).getOrDefault(TABLE, List.of());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Files in subfolders are listed with slash-separated relative paths, other extensions are
     * skipped, and paths using .. are refused even when they resolve to a listed file or to a real
     * file outside the folder.
     */
    @Test
    void S15_schematicFilesAreListedRecursivelyAndBadPathsRefused() throws IOException {
        TestGame.start();
        String nbt = structureNbt("jobs/s15/a.nbt");
        String schem = structureSchem("jobs/s15/deep/b.schem");
        String litematic = structureLitematic("jobs/s15/c.litematic");
        Files.writeString(root().resolve("jobs/s15/notes.txt"), "x");
        List<String> files = SchematicLoader.listFiles();
        assertTrue(files.containsAll(List.of(nbt, schem, litematic)), files.toString());
        assertFalse(files.contains("jobs/s15/notes.txt"));
        assertTrue(SchematicLoader.isKnownSchematicPath(schem));
        // Refused although it resolves to the listed a.nbt, because the string itself is not one
        // of the listed paths.
        assertFalse(SchematicLoader.isKnownSchematicPath("jobs/s15/../s15/a.nbt"));
        // A valid schematic one level above the schematics folder must not be reachable through
        // ../.
        Files.copy(root().resolve(nbt), TestGame.gameDir().resolve("outside.nbt"));
        assertFalse(SchematicLoader.exists("../outside.nbt"));
        assertNull(SchematicLoader.load("../outside.nbt"));
        Files.delete(TestGame.gameDir().resolve("outside.nbt"));
    }

    /**
     * Loads each format at rotations 0 to 3 and compares size, block count, block positions and
     * stairs facing against one table of expected values.
     */
    @Test
    void S16_eachFormatLoadsAtEachRotation() {
        TestGame.start();
        List<String> paths = List.of(structureNbt("jobs/s16.nbt"), structureSchem("jobs/s16.schem"), structureLitematic("jobs/s16.litematic"));
        // Each row is sizeX, sizeZ, stone x,y,z, stairs x,y,z; e.g. rotation 1 turns the 2x3
        // footprint into 3x2, moves stone to 2,0,0 and stairs to 0,0,1.
        int[][] sizeStoneStairs = {{2, 3, 0, 0, 0, 1, 0, 2}, {3, 2, 2, 0, 0, 0, 0, 1}, {2, 3, 1, 0, 2, 0, 0, 0}, {3, 2, 0, 0, 1, 2, 0, 0}};
        // Each quarter turn moves the stairs' facing one step clockwise, from east to south, west
        // and north.
        Direction[] facing = {Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.NORTH};
        for (String path : paths) {
            for (int rotation = 0; rotation < 4; rotation++) {
                SchematicData data = SchematicLoader.load(path, rotation);
                int[] e = sizeStoneStairs[rotation];
                String at = path + " rotation " + rotation;
                assertEquals(List.of(e[0], 1, e[1]), List.of(data.getSizeX(), data.getSizeY(), data.getSizeZ()), at);
                assertEquals(2, data.countNonAir(), at);
                assertEquals(Blocks.STONE.defaultBlockState(), data.getAt(new BlockPos(e[2], e[3], e[4])), at);
                assertEquals(STAIRS_EAST.setValue(StairBlock.FACING, facing[rotation]), data.getAt(new BlockPos(e[5], e[6], e[7])), at);
            }
            // Material counts ignore air and do not change with rotation, so checking rotation 1
            // alone is enough.
            assertEquals(Map.of(Blocks.STONE.asItem(), 1, Blocks.OAK_STAIRS.asItem(), 1), SchematicLoader.load(path, 1).materialCounts());
        }
    }

    /**
     * Two sneak-uses of an empty codex store the first and second capture corner on the stack and
     * report each in chat.
     */
    @Test
    void S17_sneakUsingAnEmptyCodexOnTwoBlocksStoresTheCaptureCorners() {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        ItemStack codex = new ItemStack(ModItems.FRANKEN_CODEX);
        player.setShiftKeyDown(true);
        useOn(player, codex, new BlockPos(4, 0, 4));
        assertEquals("Capture corner 1 set at 4,0,4. Sneak-right-click the opposite corner.", lastMessage(player));
        useOn(player, codex, new BlockPos(6, 2, 7));
        assertEquals(new BlockPos(4, 0, 4), FrankenCodexItem.getCapturePos1(codex));
        assertEquals(new BlockPos(6, 2, 7), FrankenCodexItem.getCapturePos2(codex));
        assertEquals("Capture corner 2 set at 6,2,7. Put this codex in the Franken Schematic Table and click Record.", lastMessage(player));
    }

    /**
     * Drives the table actions in order: select, rotate, anchor, assign a mob with the codex, put
     * the codex back, confirm and build.
     */
    @Test
    void S18_tableActionsSelectRotateAnchorConfirmAndBuild() {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        String path = structureNbt("jobs/s18.nbt");
        FrankenSchematicTableBlockEntity table = placeTable(game);
        useOn(player, new ItemStack(ModItems.FRANKEN_CODEX), TABLE);
        // Selecting also stamps the table's position into the codex.
        send(game, "select", path);
        assertEquals(path, table.getSchematicPath());
        assertEquals(TABLE, FrankenCodexItem.getTablePos(table.getCodex()));
        assertTrue(lastMessage(player).startsWith("Schematic selected."));
        send(game, "rotate", "1");
        send(game, "anchor", "4,0,4");
        assertEquals(1, table.getRotation());
        assertEquals(new BlockPos(4, 0, 4), table.getAnchorPos());

        // Using the egg on the block at 0,-1,3 spawns the mob on top of it, inside the box
        // searched next.
        useOn(player, new ItemStack(ModItems.FRANKEN_EGG), new BlockPos(0, -1, 3));
        FrankenMobEntity mob = player.level().getEntitiesOfClass(FrankenMobEntity.class, new AABB(0, 0, 3, 1, 1, 4)).getFirst();
        useOn(player, ItemStack.EMPTY, TABLE);
        // Quick-moving the codex out of the table slot places it in the player's inventory; the
        // test then selects hotbar slot 8, where it expects the codex to be.
        player.containerMenu.clicked(FrankenSchematicTableMenu.CODEX_SLOT, 0, ContainerInput.QUICK_MOVE, player);
        player.closeContainer();
        player.getInventory().setSelectedSlot(8);
        // Interacting with the mob while holding the table's codex records that mob on the table.
        player.gameMode.interact(mob, InteractionHand.MAIN_HAND);
        assertEquals(mob.getUUID(), table.getAssignedMobUUID());
        // Using the codex on the table again puts it back, since confirm and build read the
        // table's own codex.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, TABLE, Direction.UP);

        send(game, "confirm", "");
        assertTrue(FrankenCodexItem.isConfirmed(table.getCodex()));
        // Rotation 1 is reported as 90 degrees.
        assertEquals("Franken codex confirmed at anchor 4, 0, 4 rotation 90 degrees.", lastMessage(player));
        send(game, "build", "");
        assertEquals(FrankenSchematicTableBlockEntity.BuildState.BUILDING, table.getBuildState());
        // The 2x1x3 schematic is 3x1x2 after one turn, and 4,0,5 is the anchor plus the rotation-1
        // stairs offset 0,0,1 from S16's table.
        assertEquals("Franken build started: anchor 4, 0, 4, size 3x1x2, first unfinished target 4, 0, 5.", lastMessage(player));
    }

    /**
     * Marks a 2x2x2 box with two sneak-uses, records it through the table and checks that the new
     * file is listed, sent to the client and reloads with the same blocks.
     */
    @Test
    void S19_recordingAMarkedBoxWritesAListedSchematic() throws IOException {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        ServerLevel level = player.level();
        FrankenSchematicTableBlockEntity table = placeTable(game);
        // Relative to corner 5,0,5, stone lands at 0,0,0 and the stairs at 6,1,5 land at 1,1,0.
        level.setBlock(new BlockPos(5, 0, 5), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(6, 1, 5), STAIRS_EAST, 3);
        ItemStack codex = new ItemStack(ModItems.FRANKEN_CODEX);
        player.setShiftKeyDown(true);
        useOn(player, codex, new BlockPos(5, 0, 5));
        useOn(player, codex, new BlockPos(6, 1, 6));
        player.setShiftKeyDown(false);
        useOn(player, codex, TABLE);
        // Recording names a new file and selects it on the table, so its path is read back from
        // there.
        send(game, "record", "");
        String path = table.getSchematicPath();
        try {
            assertTrue(path.startsWith("recorded/recording_") && path.endsWith(".nbt"), path);
            assertEquals("Recorded schematic: " + path + ". Take the codex and place the build anchor.", lastMessage(player));
            assertTrue(SchematicLoader.listFiles().contains(path));
            // A successful recording clears both capture corners from the codex.
            assertFalse(FrankenCodexItem.hasCaptureSelection(table.getCodex()));
            game.client().tick();
            assertTrue(clientFiles().contains(path));
            SchematicData data = SchematicLoader.load(path);
            assertEquals(List.of(2, 2, 2, 2), List.of(data.getSizeX(), data.getSizeY(), data.getSizeZ(), data.countNonAir()));
            assertEquals(Blocks.STONE.defaultBlockState(), data.getAt(new BlockPos(0, 0, 0)));
            assertEquals(STAIRS_EAST, data.getAt(new BlockPos(1, 1, 0)));
        } finally {
            // The recorded folder is outside what cleanUp deletes, so the file is removed here
            // even when an assertion fails.
            Files.deleteIfExists(root().resolve(path));
        }
    }

    /**
     * Using a codex that has a schematic selected on a block sets the anchor one block above the
     * clicked face and starts the client preview.
     */
    @Test
    void S20_usingAConfiguredCodexOnABlockSetsTheAnchorAndStartsThePreview() {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        String path = structureNbt("jobs/s20.nbt");
        placeTable(game);
        useOn(player, new ItemStack(ModItems.FRANKEN_CODEX), TABLE);
        send(game, "select", path);
        useOn(player, ItemStack.EMPTY, TABLE);
        player.containerMenu.clicked(FrankenSchematicTableMenu.CODEX_SLOT, 0, ContainerInput.QUICK_MOVE, player);
        player.closeContainer();
        player.getInventory().setSelectedSlot(8);
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(6, -1, 6), Direction.UP);
        // Clicking the UP face of 6,-1,6 gives the anchor 6,0,6.
        assertEquals(new BlockPos(6, 0, 6), FrankenCodexItem.getAnchor(player.getMainHandItem()));
        assertTrue(lastMessage(player).startsWith("Franken preview opened."));
        try {
            game.client().runAllTasks();
            assertTrue(FrankenSchematicPlacementPreview.isActive());
            // The preview summary is the second-to-last chat line, so one more line arrives after
            // it.
            assertEquals("Preview loaded: 2x1x3, 2 blocks.", game.client().player.chat.get(game.client().player.chat.size() - 2).getString());
        } finally {
            // Restarting the preview with an empty path and no data resets the static preview
            // state so later tests do not see an active preview.
            FrankenSchematicPlacementPreview.start(TABLE, "", null, 0);
        }
    }

    /**
     * Using a confirmed codex opens the codex screen with its file, anchor, rotation and a
     * material table counting both loose items and items inside a held chest.
     */
    @Test
    void S21_usingAConfirmedCodexSendsItsMaterialsAndOpensTheCodexScreen() {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        ItemStack codex = new ItemStack(ModItems.FRANKEN_CODEX);
        // Rotation 3 is shown below as 270 degrees.
        FrankenCodexItem.configure(codex, structureNbt("jobs/s21/house.nbt"), new BlockPos(4, 0, 4), 3);
        FrankenCodexItem.confirm(codex, TABLE);
        // Stone counts 3 loose plus 2 inside the chest item, 5 in all; the stairs exist only
        // inside the chest.
        player.getInventory().setItem(5, new ItemStack(Blocks.STONE.asItem(), 3));
        ItemStack box = new ItemStack(Blocks.CHEST);
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(
                new ItemStack(Blocks.OAK_STAIRS), ItemStack.EMPTY, new ItemStack(Blocks.STONE, 2))));
        player.getInventory().setItem(6, box);
        player.setItemInHand(InteractionHand.MAIN_HAND, codex);
        player.gameMode.useItem(InteractionHand.MAIN_HAND);
        game.client().tick();
        FrankenCodexScreen screen = assertInstanceOf(FrankenCodexScreen.class, game.client().screen);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Renders into a graphics stub that collects every drawn string in order, so the
        // assertions read the screen as text.
        screen.extractRenderState(graphics, 0, 0, 0);
        List<String> shown = graphics.strings();
        assertTrue(shown.containsAll(List.of("house.nbt", "Anchor: 4, 0, 4", "Rotation: 270 degrees")), shown.toString());
        String stairs = new ItemStack(Blocks.OAK_STAIRS).getHoverName().getString();
        String stone = new ItemStack(Blocks.STONE).getHoverName().getString();
        int header = shown.indexOf("Miss");
        // Rows follow the Miss header as name, need, have, miss: stairs need 1 and have 1, stone
        // needs 1 and has 5, so nothing is missing.
        assertEquals(List.of(stairs, "1", "1", "0", stone, "1", "5", "0"), shown.subList(header + 1, header + 9));
    }

}
