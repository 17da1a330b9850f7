/*
 * Edge-case tests for schematic loading and for each table action refusing bad or out-of-range
 * requests. Loader tests write hand-built NBT in each format and compare the loaded blocks as a
 * position-to-state map. Table tests rebuild the game with a table holding an empty, configured or
 * confirmed codex, send actions as in SchematicJobsTest, and check that refused actions change
 * nothing and either print a given message or stay silent. Helpers and cleanup come from
 * SchematicJobsTest, and files go under rules/.
 */
package net.norveto;

import static net.norveto.SchematicJobsTest.TABLE;
import static net.norveto.SchematicJobsTest.ints;
import static net.norveto.SchematicJobsTest.list;
import static net.norveto.SchematicJobsTest.root;
import static net.norveto.SchematicJobsTest.send;
import static net.norveto.SchematicJobsTest.tag;
import static net.norveto.SchematicJobsTest.write;
import static net.norveto.TestGame.lastMessage;
import static net.norveto.TestGame.useOn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.StandInLauncher.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.norveto.block.FrankenSchematicTableBlockEntity;
import net.norveto.item.FrankenCodexItem;
import net.norveto.item.ModComponents;
import net.norveto.item.ModItems;
import net.norveto.network.TableActionPayload;
import net.norveto.schematic.SchematicData;
import net.norveto.schematic.SchematicLoader;

class SchematicRulesTest {
    private static final BlockState STONE = Blocks.STONE.defaultBlockState();

    /**
     * Reuses the same cleanup, which removes the rules tree these tests write into.
     */
    @AfterAll
    static void cleanUp() throws IOException {
        SchematicJobsTest.cleanUp();
    }

    /**
     * Set by each tableWith call, which starts a fresh game, so they always refer to the game
     * built most recently.
     */
    private Game game;
    private ServerPlayer player;
    private FrankenSchematicTableBlockEntity table;

    /** A game with a table holding a codex in the given state: "empty", "configured" (with anchor) or "confirmed". */
    private ItemStack tableWith(String state) {
        // Each call starts the game again and places a new table, so a test can switch codex
        // states partway through.
        game = TestGame.start();
        player = game.player();
        table = SchematicJobsTest.placeTable(game);
        ItemStack codex = new ItemStack(ModItems.FRANKEN_CODEX);
        // Configured codexes point at rules/house.nbt with anchor 4,0,4, rotation 0 and the
        // table's position.
        if (!state.equals("empty")) {
            FrankenCodexItem.configure(codex, SchematicJobsTest.structureNbt("rules/house.nbt"), new BlockPos(4, 0, 4), 0);
            FrankenCodexItem.setTablePos(codex, TABLE);
        }
        if (state.equals("confirmed")) FrankenCodexItem.confirm(codex, TABLE);
        // Using the codex on the table moves it into the slot; the stack returned is what the
        // table now holds, and tests change its components to set up each case.
        useOn(player, codex, TABLE);
        return table.getCodex();
    }

    /**
     * Moves the player 20 blocks east of the table; several tests expect actions sent from there
     * to be dropped without any message.
     */
    private void walkAway() {
        player.teleportTo(TABLE.getX() + 20, 0, 0);
    }

    /**
     * Listing keeps folder and file name case and accepts an upper-case extension, while loads are
     * refused for backslash, null, empty, missing, absolute, folder-named and wrong-extension
     * paths.
     */
    @Test
    void loaderPathChecks() throws IOException {
        TestGame.start();
        // The single block has no state key, yet the file still loads.
        String nested = write("rules/paths/Sub/A.NBT", tag("size", ints(1, 1, 1), "palette", list(tag("Name", "minecraft:stone")), "blocks", list(tag("pos", ints(0, 0, 0)))), true);
        assertTrue(SchematicLoader.listFiles().contains(nested));
        assertNotNull(SchematicLoader.load(nested));
        // The listed path uses slashes; the same path with backslashes is not known.
        assertFalse(SchematicLoader.isKnownSchematicPath("rules\\paths\\Sub\\A.NBT"));
        assertFalse(SchematicLoader.isKnownSchematicPath(null));
        assertNull(SchematicLoader.load(""));
        assertNull(SchematicLoader.load(null));
        assertNull(SchematicLoader.load("rules/paths/missing.nbt"));
        // An absolute path to a valid file outside the schematics folder is refused by both exists
        // and load.
        String outside = TestGame.gameDir().resolve("outside-absolute.nbt").toAbsolutePath().toString();
        Files.copy(root().resolve(nested), Path.of(outside), StandardCopyOption.REPLACE_EXISTING);
        assertFalse(SchematicLoader.exists(outside));
        assertNull(SchematicLoader.load(outside));
        Files.delete(Path.of(outside));
        // A folder whose name ends in .nbt is not loadable.
        Files.createDirectories(root().resolve("rules/paths/folder.nbt"));
        assertNull(SchematicLoader.load("rules/paths/folder.nbt"));
        // Valid content under a .txt name is neither listed nor loaded.
        Files.copy(root().resolve(nested), root().resolve("rules/paths/plain.txt"));
        assertFalse(SchematicLoader.listFiles().contains("rules/paths/plain.txt"));
        assertNull(SchematicLoader.load("rules/paths/plain.txt"));
    }

    /**
     * Rotation -1 wraps to 3, returning the same cached object, and a rewritten file with a new
     * modification time is read again instead of served from cache.
     */
    @Test
    void loaderCacheFollowsTheFileAndRotationWraps() throws IOException {
        TestGame.start();
        String path = SchematicJobsTest.structureNbt("rules/cache.nbt");
        SchematicData first = SchematicLoader.load(path, 3);
        assertTrue(first == SchematicLoader.load(path, -1));
        write(path, tag("size", ints(1, 1, 1), "palette", list(tag("Name", "minecraft:dirt")), "blocks", list(tag("pos", ints(0, 0, 0), "state", 0))), true);
        Files.setLastModifiedTime(root().resolve(path), FileTime.fromMillis(1_000_000L));
        // After the rewrite the single cell is dirt, so the old cached data was not reused.
        assertEquals(Blocks.DIRT.defaultBlockState(), SchematicLoader.load(path, 3).getAt(new BlockPos(0, 0, 0)));
    }

    /**
     * Checks how the structure NBT reader treats bad entries, block properties, an uncompressed
     * file and a malformed size.
     */
    @Test
    void nbtStructureParserRules() {
        TestGame.start();
        // Palette 1 has an invalid name and the stairs carry an unknown property colour and an
        // invalid half value.
        CompoundTag root = tag("size", ints(3, 1, 1), "palette", list(tag("Name", "minecraft:stone"), tag("Name", "Not A Name"),
                tag("Name", "minecraft:oak_stairs", "Properties", tag("facing", "south", "colour", "red", "half", "sideways"))),
                "blocks", list(tag("pos", ints(0, 0, 0), "state", 2), tag("pos", ints(0, 0, 0), "state", 0), tag("pos", ints(1, 0, 0), "state", 1),
                        tag("pos", ints(2, 0, 0), "state", 7), tag("pos", ints(2, 0), "state", 2), tag("pos", ints(2, 0, 0))));
        // Written uncompressed, yet it loads.
        SchematicData raw = SchematicLoader.load(write("rules/raw.nbt", root, false));
        // At 0,0,0 the later stone entry replaces the earlier stairs; the invalid palette name
        // leaves 1,0,0 empty; index 7, the two-int pos and the state-less entry leave only stone
        // at 2,0,0.
        assertEquals(Map.of(new BlockPos(0, 0, 0), STONE, new BlockPos(2, 0, 0), STONE), asMap(raw));
        root.put("blocks", list(tag("pos", ints(0, 0, 0), "state", 2)));
        BlockState stairs = SchematicLoader.load(write("rules/props.nbt", root, true)).getAt(new BlockPos(0, 0, 0));
        // Only facing=south is applied; the unknown property and invalid value are ignored and the
        // rest stays at its default.
        assertEquals(Blocks.OAK_STAIRS.defaultBlockState().setValue(StairBlock.FACING, Direction.SOUTH), stairs);
        root.put("size", ints(3, 1));
        // A size with two numbers makes the whole load fail.
        assertNull(SchematicLoader.load(write("rules/nosize.nbt", root, true)));
    }

    /**
     * Checks the Sponge reader with palette indices above 127, a gzip-only rule, the version-3
     * nesting and a width beyond the signed short range.
     */
    @Test
    void spongeSchematicParserRules() throws IOException {
        TestGame.start();
        CompoundTag palette = new CompoundTag();
        // 129 unknown names push stone to index 129 and dirt to 400, so block data entries need
        // more than one byte.
        for (int i = 0; i < 129; i++) palette.putInt("minecraft:unknown_" + i, i);
        palette.putInt("minecraft:stone", 129);
        palette.putInt("minecraft:dirt", 400);
        CompoundTag blocks = tag("Palette", palette);
        blocks.putByteArray("BlockData", new byte[]{(byte) 0x81, 0x01, 5, 0, (byte) 0x90, 0x03, (byte) 0x81, 0x01, 0x7F});
        // Dimensions written here as ints rather than shorts still load.
        CompoundTag root = tag("Width", 3, "Height", 2, "Length", 1, "Blocks", blocks);
        SchematicData data = SchematicLoader.load(write("rules/nested.schem", root, true));
        assertEquals(List.of(3, 2, 1), List.of(data.getSizeX(), data.getSizeY(), data.getSizeZ()));
        // Only two stone cells come through; unknown palette names do not appear in the result.
        assertEquals(Map.of(new BlockPos(0, 0, 0), STONE, new BlockPos(1, 1, 0), STONE), asMap(data));
        write("rules/raw.schem", root, false);
        // The same tree written uncompressed is refused for .schem.
        assertNull(SchematicLoader.load("rules/raw.schem"));
        CompoundTag v3 = tag("Palette", palette);
        v3.putByteArray("Data", blocks.getByteArray("BlockData").orElseThrow());
        // Version-3 nesting under Schematic, with Blocks holding Data, must give the same blocks
        // as the flat layout.
        assertEquals(asMap(data), asMap(SchematicLoader.load(write("rules/v3.schem", tag("Schematic", tag("Width", 3, "Height", 2, "Length", 1, "Blocks", v3)), true))));
        CompoundTag wide = tag("Height", 1, "Length", 1, "Palette", tag("minecraft:air", 0, "minecraft:stone", 1));
        // 40,000 does not fit a signed short, so the stored width reads back negative unless the
        // loader treats it as unsigned; the assertions expect 40,000 and stone at the last cell.
        wide.putShort("Width", (short) 40_000);
        byte[] blockData = new byte[40_000];
        blockData[39_999] = 1;
        wide.putByteArray("BlockData", blockData);
        SchematicData wideData = SchematicLoader.load(write("rules/wide.schem", wide, true));
        assertEquals(40_000, wideData.getSizeX());
        assertEquals(STONE, wideData.getAt(new BlockPos(39_999, 0, 0)));
    }

    /**
     * Loads two Litematica regions into one volume, one with a negative size and one whose packed
     * entries cross a long boundary; a file without Regions is refused.
     */
    @Test
    void litematicaParserRules() {
        TestGame.start();
        BlockState stairsEast = Blocks.OAK_STAIRS.defaultBlockState().setValue(StairBlock.FACING, Direction.EAST);
        // A size of -2 at x 1 makes this region cover x 0 and 1 rather than 1 and 2.
        CompoundTag mirrored = tag("Position", tag("x", 1, "y", 0, "z", 0), "Size", tag("x", -2, "y", 1, "z", 1),
                "BlockStatePalette", list(tag("Name", "minecraft:air"), tag("Name", "minecraft:oak_stairs", "Properties", tag("facing", "east"))));
        mirrored.putLongArray("BlockStates", new long[]{1L});
        // Six palette entries need three bits each, so the 22 entries take 66 bits and entry 21
        // starts at bit 63, straddling both longs.
        CompoundTag packed = tag("Position", tag("x", 0, "y", 1, "z", 0), "Size", tag("x", 22, "y", 1, "z", 1),
                "BlockStatePalette", list(tag("Name", "minecraft:air"), tag("Name", "minecraft:dirt"), tag("Name", "minecraft:dirt"),
                        tag("Name", "minecraft:dirt"), tag("Name", "minecraft:dirt"), tag("Name", "minecraft:stone")));
        packed.putLongArray("BlockStates", new long[]{1L << 63, 0b10L});
        SchematicData data = SchematicLoader.load(write("rules/two.litematic", tag("Regions", tag("a", mirrored, "b", packed)), true));
        // Region a at y 0 and region b at y 1 combine into bounds 22 wide and 2 tall.
        assertEquals(List.of(22, 2, 1), List.of(data.getSizeX(), data.getSizeY(), data.getSizeZ()));
        assertEquals(Map.of(new BlockPos(0, 0, 0), stairsEast, new BlockPos(21, 1, 0), STONE), asMap(data));
        assertNull(SchematicLoader.load(write("rules/none.litematic", tag("Version", 6), true)));
    }

    /**
     * Collects the loaded non-air entries by relative position so a whole schematic can be
     * compared with Map.equals.
     */
    private static Map<BlockPos, BlockState> asMap(SchematicData data) {
        Map<BlockPos, BlockState> map = new HashMap<>();
        data.entriesByY().forEach(e -> map.put(e.relativePos(), e.state()));
        return map;
    }

    /**
     * Select is refused for an unknown file, a dotted path, another table's position and a far-off
     * player, all without chat; a confirmed codex keeps its schematic.
     */
    @Test
    void selectRefusals() {
        tableWith("empty");
        String known = SchematicJobsTest.structureNbt("rules/select.nbt");
        send(game, "select", "rules/unknown.nbt");
        send(game, "select", "rules/../rules/select.nbt");
        // This targets the block east of the table, where no table stands.
        ClientPlayNetworking.send(new TableActionPayload(TABLE.relative(Direction.EAST), "select", known));
        game.server().runPendingTasks();
        walkAway();
        send(game, "select", known);
        assertTrue(FrankenCodexItem.isEmpty(table.getCodex()));
        assertTrue(player.getReceivedMessages().isEmpty());
        tableWith("confirmed");
        send(game, "select", known);
        assertEquals("rules/house.nbt", table.getSchematicPath());
        assertTrue(player.getReceivedMessages().isEmpty());
    }

    /**
     * Rotate and anchor refuse bad numbers, far anchors and far players; they act on a held codex
     * only while it names this table, and a confirmed codex refuses both.
     */
    @Test
    void rotateAndAnchorRefusalsAndTheHeldCodex() {
        tableWith("configured");
        // Neither a non-number rotation nor a two-part anchor changes anything.
        send(game, "rotate", "half");
        send(game, "anchor", "1,2");
        send(game, "anchor", "100,0,0");
        // Only the far anchor is reported; 100,0,0 is about 98 blocks from the player.
        assertEquals("Franken preview anchor rejected: too far from you.", lastMessage(player));
        walkAway();
        send(game, "rotate", "2");
        send(game, "anchor", "5,0,5");
        assertEquals(0, table.getRotation());
        assertEquals(new BlockPos(4, 0, 4), table.getAnchorPos());

        // With the codex out of the table and held in the off hand, actions change the held stack
        // because it still names this table.
        ItemStack held = table.removeCodex();
        player.setItemInHand(InteractionHand.OFF_HAND, held);
        send(game, "rotate", "3");
        send(game, "anchor", "5,0,5");
        assertEquals(3, FrankenCodexItem.getRotation(held));
        assertEquals(new BlockPos(5, 0, 5), FrankenCodexItem.getAnchor(held));
        // Pointing the held codex at another table makes rotate leave it at 3.
        FrankenCodexItem.setTablePos(held, TABLE.relative(Direction.EAST));
        send(game, "rotate", "1");
        assertEquals(3, FrankenCodexItem.getRotation(held));

        tableWith("confirmed");
        send(game, "rotate", "2");
        send(game, "anchor", "6,0,6");
        assertEquals(0, table.getRotation());
        assertEquals(new BlockPos(4, 0, 4), table.getAnchorPos());
    }

    /**
     * Confirm is refused for an empty codex, for one without an anchor (with a message) and for a
     * far-off player.
     */
    @Test
    void confirmRefusals() {
        tableWith("empty");
        send(game, "confirm", "");
        assertFalse(FrankenCodexItem.isConfirmed(table.getCodex()));
        // Removing the anchor from the table's codex lets the missing-anchor message be reached.
        tableWith("configured").remove(ModComponents.CODEX_ANCHOR);
        send(game, "confirm", "");
        assertEquals("Set the anchor with the codex before confirming.", lastMessage(player));
        assertFalse(FrankenCodexItem.isConfirmed(table.getCodex()));
        tableWith("configured");
        walkAway();
        send(game, "confirm", "");
        assertFalse(FrankenCodexItem.isConfirmed(table.getCodex()));
    }

    /**
     * Build is refused without a confirmed codex, without a mob, for a far player (silently) and
     * once the schematic file is gone.
     */
    @Test
    void buildRefusals() throws IOException {
        tableWith("configured");
        // A mob alone is not enough while the codex is only configured.
        table.assignMob(UUID.randomUUID());
        send(game, "build", "");
        assertEquals(FrankenSchematicTableBlockEntity.BuildState.IDLE, table.getBuildState());
        tableWith("confirmed");
        send(game, "build", "");
        assertEquals("Franken build could not start: confirm codex and assign a mob first.", lastMessage(player));
        table.assignMob(UUID.randomUUID());
        walkAway();
        int messages = player.getReceivedMessages().size();
        send(game, "build", "");
        // Comparing message counts shows the far request printed nothing.
        assertEquals(messages, player.getReceivedMessages().size());
        player.teleportTo(0, 0, 0);
        // With the file deleted, build prints the same message as without a confirmed codex and
        // stays IDLE.
        Files.delete(root().resolve("rules/house.nbt"));
        send(game, "build", "");
        assertEquals("Franken build could not start: confirm codex and assign a mob first.", lastMessage(player));
        assertEquals(FrankenSchematicTableBlockEntity.BuildState.IDLE, table.getBuildState());
    }

    /**
     * Record is refused without corners, for corners too far apart, for a box over the volume
     * limit, for a far player and for a confirmed codex.
     */
    @Test
    void recordRefusals() {
        ItemStack codex = tableWith("empty");
        send(game, "record", "");
        assertEquals("Sneak-right-click two corners with an empty codex before recording.", lastMessage(player));
        codex.set(ModComponents.CODEX_CAPTURE_POS1, "0,0,0");
        // Corners 200 blocks apart are refused before any volume check.
        codex.set(ModComponents.CODEX_CAPTURE_POS2, "0,0,200");
        send(game, "record", "");
        assertEquals("Capture corners are too far away.", lastMessage(player));
        // The box spans 201 x 161 x 201 blocks, giving the 6504561 in the message.
        codex.set(ModComponents.CODEX_CAPTURE_POS1, "-100,-60,-100");
        codex.set(ModComponents.CODEX_CAPTURE_POS2, "100,100,100");
        send(game, "record", "");
        int limit = FrankenConfig.get().maxRecordedSchematicVolume;
        assertEquals("Could not record schematic: the box holds 6504561 blocks, more than the limit of " + limit + ".", lastMessage(player));
        // A refused recording keeps the corners so the player can retry.
        assertTrue(FrankenCodexItem.hasCaptureSelection(table.getCodex()));
        walkAway();
        int messages = player.getReceivedMessages().size();
        send(game, "record", "");
        assertEquals(messages, player.getReceivedMessages().size());
        ItemStack confirmed = tableWith("confirmed");
        // A confirmed codex with a small valid box records nothing, prints nothing and keeps its
        // schematic.
        confirmed.set(ModComponents.CODEX_CAPTURE_POS1, "0,0,0");
        confirmed.set(ModComponents.CODEX_CAPTURE_POS2, "1,1,1");
        send(game, "record", "");
        assertTrue(player.getReceivedMessages().isEmpty());
        assertEquals("rules/house.nbt", table.getSchematicPath());
    }
}
