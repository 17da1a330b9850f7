/*
 * Drives the codex, schematic table and mob inventory screens and the schematic placement preview,
 * checking what they draw and what they send. Screens are rendered into a fresh
 * GuiGraphicsExtractor whose recorded texts, fills and items are searched by string or colour, so
 * clicks land where things are drawn. Server effects are read back from the codex item, the
 * player's messages or the client chat after ticking the game or running pending tasks. Tests that
 * record a schematic delete the file in a finally block, and the preview tests also end the
 * preview there so later tests start without one.
 */
package net.norveto;

import static net.norveto.TestGame.lastMessage;
import static net.norveto.TestGame.useOn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.StandInLauncher.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Text;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.SubmitNodeStorage.BlockSubmit;
import net.minecraft.client.renderer.block.BlockStateModelSet.StatePart;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.norveto.block.FrankenSchematicTableBlockEntity;
import net.norveto.block.ModBlocks;
import net.norveto.client.FrankenCodexScreen;
import net.norveto.client.FrankenMobInventoryScreen;
import net.norveto.client.FrankenSchematicPlacementPreview;
import net.norveto.client.FrankenSchematicTableScreen;
import net.norveto.entity.FrankenMobEntity;
import net.norveto.item.FrankenCodexItem;
import net.norveto.item.ModItems;
import net.norveto.network.CodexMaterialsPayload;
import net.norveto.network.PlacementStartPayload;
import net.norveto.network.SchematicListPayload;
import net.norveto.schematic.SchematicLoader;
import net.norveto.schematic.SchematicRecorder;

class ClientScreensTest {
    /**
     * The table position shared by the table and preview tests and by previewSetup.
     */
    static final BlockPos TABLE = new BlockPos(0, 0, 3);

    /**
     * Renders the screen once with the mouse at 0, 0 and partial tick 0 into a new extractor, so
     * the result holds only this frame's draws.
     */
    static GuiGraphicsExtractor frame(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics;
    }

    /**
     * Finds the first drawn text equal to the given string; when it is absent the error lists
     * every drawn string.
     */
    static Text text(GuiGraphicsExtractor graphics, String text) {
        return graphics.texts.stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow(() -> new AssertionError(text + " not in " + graphics.strings()));
    }

    static void clickAt(Screen screen, double x, double y) {
        // Button 0 with no modifiers.
        screen.mouseClicked(new MouseButtonEvent(x, y, new MouseButtonInfo(0, 0)), false);
    }

    static void click(Screen screen, String label) {
        // Looks the label up in a fresh frame and clicks one pixel inside its top-left corner, so
        // a label that is not drawn fails the test before any click.
        Text shown = text(frame(screen), label);
        clickAt(screen, shown.x() + 1, shown.y() + 1);
    }

    static List<String> chat(Minecraft client) {
        return client.player.chat.stream().map(Component::getString).toList();
    }

    /**
     * Aims at the block centre on the given face, as a client use would hit it.
     */
    static BlockHitResult hit(BlockPos pos, Direction face) {
        return new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
    }

    @Test
    void C01_theCodexScreenShowsTheMaterialRowsAndScrolls() {
        Game game = TestGame.start();
        List<String> rows = new ArrayList<>();
        // Rows are name, need, have and miss separated by tabs: ItemA to ItemL each need 8, have
        // 11 - i and miss max(0, i - 3), so ItemL misses 8 and ItemA to ItemD miss none.
        for (int i = 0; i < 12; i++) {
            rows.add("Item" + (char) ('A' + i) + "\t8\t" + (11 - i) + "\t" + Math.max(0, i - 3));
        }
        // Rotation 3 is shown as 270 degrees; the client tick that follows opens the screen from
        // the payload.
        ServerPlayNetworking.send(game.player(), new CodexMaterialsPayload("castle.nbt", "1, 2, 3", 3, rows));
        game.client().tick();
        FrankenCodexScreen screen = assertInstanceOf(FrankenCodexScreen.class, game.client().screen);

        GuiGraphicsExtractor graphics = frame(screen);
        assertTrue(graphics.strings().containsAll(List.of("Franken Codex", "castle.nbt", "Anchor: 1, 2, 3", "Rotation: 270 degrees", "Material", "Need", "Have", "Miss")));
        // Eight rows show, ordered by Miss from highest down; the rows with nothing missing keep
        // their payload order, A to D, at the end.
        assertEquals(List.of("ItemL", "ItemK", "ItemJ", "ItemI", "ItemH", "ItemG", "ItemF", "ItemE"), names(graphics));
        assertEquals(List.of("ItemL", "8", "0", "8"), row(graphics, "ItemL").stream().map(Text::text).toList());
        // ItemL's Have and Miss are drawn in a different colour from its name and Need.
        assertEquals(List.of(0xFF2B2118, 0xFF2B2118, 0xFF8A2D22, 0xFF8A2D22), row(graphics, "ItemL").stream().map(Text::color).toList());

        // Ten scrolls down overrun the list; the view stops with the last eight rows shown, an
        // offset of four.
        for (int i = 0; i < 10; i++) {
            screen.mouseScrolled(0, 0, 0, -1);
        }
        graphics = frame(screen);
        assertEquals(List.of("ItemH", "ItemG", "ItemF", "ItemE", "ItemA", "ItemB", "ItemC", "ItemD"), names(graphics));
        // ItemD, missing nothing, has its Have and Miss in a third colour.
        assertEquals(List.of(0xFF2C6B2E, 0xFF2C6B2E), row(graphics, "ItemD").stream().skip(2).map(Text::color).toList());
        // One scroll up moves by a single row, to offset three, where ItemI is first.
        screen.mouseScrolled(0, 0, 0, 1);
        assertEquals("ItemI", names(frame(screen)).getFirst());
    }

    /**
     * Keeps only the material names, in the order drawn.
     */
    static List<String> names(GuiGraphicsExtractor graphics) {
        return graphics.strings().stream().filter(s -> s.startsWith("Item")).toList();
    }

    /** The texts drawn on the line of the given one. */
    static List<Text> row(GuiGraphicsExtractor graphics, String first) {
        // Matched on the exact y of the named text, so every text on that line is returned in draw
        // order.
        int y = text(graphics, first).y();
        return graphics.texts.stream().filter(t -> t.y() == y).toList();
    }

    @Test
    void codexScreenDropsMalformedRowsAndTrimsLongText() {
        Game game = TestGame.start();
        String longName = "a_very_long_schematic_file_name_for_a_castle.nbt";
        // Rows with three fields or a non-numeric count are dropped; a long material name and a
        // long file name are cut and end in "...".
        ServerPlayNetworking.send(game.player(), new CodexMaterialsPayload(longName, "missing", 0,
                List.of("Only three\t1\t2", "Stone\tmany\t1\t1", "Polished Blackstone Brick Stairs\t2\t1\t1")));
        game.client().tick();
        List<String> shown = frame(game.client().screen).strings();
        assertTrue(shown.containsAll(List.of("a_very_long_schematic_file_name...", "Polished Blackstone Brick...", "Anchor: missing")), shown.toString());
        // The dropped rows draw nothing, and the one valid row keeps the empty-list notice away.
        assertFalse(shown.contains("Stone") || shown.contains("Only three") || shown.contains("No material list available."));

        // Empty tab fields and space-separated numbers both fail to parse, leaving no rows, so the
        // notice shows; client.screen is read again because this payload opens a new screen.
        ServerPlayNetworking.send(game.player(), new CodexMaterialsPayload("empty.nbt", "missing", 0, List.of("\t\t\t", "Dirt 1 1 1")));
        game.client().tick();
        assertTrue(frame(game.client().screen).strings().contains("No material list available."));
    }

    @Test
    void C02_theTableScreenListsFilesAndSendsItsActions() throws IOException {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        Minecraft client = game.client();
        player.level().setBlock(TABLE, ModBlocks.FRANKEN_SCHEMATIC_TABLE.defaultBlockState(), 3);
        player.level().setBlock(new BlockPos(5, 0, 5), Blocks.STONE.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FRANKEN_CODEX));
        // With shift held, the two uses below set the capture corners (5, 0, 5) and (6, 1, 5).
        player.setShiftKeyDown(true);
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(5, 0, 5), Direction.UP);
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(6, 1, 5), Direction.UP);
        player.setShiftKeyDown(false);
        // Two plain uses on the table follow; after a client tick the table screen is open with
        // the capture ready.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, TABLE, Direction.UP);
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, TABLE, Direction.UP);
        client.tick();
        FrankenSchematicTableScreen screen = assertInstanceOf(FrankenSchematicTableScreen.class, client.screen);
        FrankenSchematicTableBlockEntity table = (FrankenSchematicTableBlockEntity) player.level().getBlockEntity(TABLE);
        assertTrue(frame(screen).strings().contains("Capture ready. Click Record."));

        // Record writes a schematic and, one server tick later, the table's codex holds its path.
        click(screen, "Record");
        game.tick(1);
        // The path is read before the try so the finally block can delete the recorded file
        // whatever fails below.
        String path = FrankenCodexItem.getSchematicPath(table.getCodex());
        try {
            assertEquals("Recorded schematic: " + path + ". Take the codex and place the build anchor.", lastMessage(player));
            // The recorded file must be found in the list before it can be selected.
            clickSelectedRow(screen);
            click(screen, "Select");
            game.tick(1);
            assertTrue(lastMessage(player).startsWith("Schematic selected."));
            // Without an anchor Confirm sends nothing, so the last message is still the selection
            // one.
            click(screen, "Confirm");
            game.tick(1);
            assertTrue(lastMessage(player).startsWith("Schematic selected."), "no anchor yet: Confirm is off");

            // Every child is cast to EditBox, so the screen's children are taken to be just the
            // coordinate fields, x, y and z in that order.
            List<EditBox> fields = screen.children().stream().map(EditBox.class::cast).toList();
            for (int i = 0; i < 3; i++) {
                clickAt(screen, fields.get(i).getX() + 1, fields.get(i).getY() + 1);
                // Each field is clicked to focus it and gets one digit of "705": x 7, y 0, z 5.
                screen.charTyped(new CharacterEvent("705".charAt(i), 0));
            }
            click(screen, "Move");
            game.tick(1);
            // Move stores the typed anchor on the codex held by the table.
            assertEquals(new BlockPos(7, 0, 5), FrankenCodexItem.getAnchor(table.getCodex()));
            assertTrue(frame(screen).strings().contains("Anchor set. Confirm when returned."));

            // With an anchor set Confirm now goes through, at rotation 0.
            click(screen, "Confirm");
            game.tick(1);
            assertEquals("Franken codex confirmed at anchor 7, 0, 5 rotation 0 degrees.", lastMessage(player));
            frame(screen);
            // After confirming, a new frame must leave every field neither visible nor editable.
            assertTrue(fields.stream().noneMatch(field -> field.visible || field.isEditable()));
            // Build is refused because no mob has been assigned.
            click(screen, "Build");
            game.tick(1);
            assertEquals("Franken build could not start: confirm codex and assign a mob first.", lastMessage(player));
        } finally {
            Files.deleteIfExists(SchematicLoader.schematicsRoot().resolve(path));
        }
    }

    @Test
    void aClickBelowTheFourthShownRowSelectsNoUnseenFile() {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        player.level().setBlock(TABLE, ModBlocks.FRANKEN_SCHEMATIC_TABLE.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FRANKEN_CODEX));
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, TABLE, Direction.UP);
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, TABLE, Direction.UP);
        // Five files are sent but only four rows are shown.
        ServerPlayNetworking.send(player, new SchematicListPayload(TABLE, List.of("a.nbt", "b.nbt", "c.nbt", "d.nbt", "e.nbt")));
        game.client().tick();
        Screen screen = game.client().screen;
        Text heading = text(frame(screen), "Schematics");
        // The click lands 60 pixels below the heading, under the fourth shown row by the test's
        // name; Select keeps the colour the message calls off, so no hidden fifth file was chosen.
        clickAt(screen, heading.x() + 1, heading.y() + 10 + 50);
        assertEquals(0xFF555555, text(frame(screen), "Select").color(), "Select stays off");
    }

    /** Scrolls the file list until the row of the codex's own file (drawn highlighted) shows, then clicks it. */
    static void clickSelectedRow(Screen screen) {
        Text heading = text(frame(screen), "Schematics");
        for (int i = 0; i < 50; i++) {
            // The codex's own row is found by the fill colour of its highlight.
            var row = frame(screen).fills.stream().filter(f -> f.color() == 0xFF7F9F86).findFirst();
            if (row.isPresent()) {
                clickAt(screen, row.get().x0() + 1, row.get().y0() + 1);
                return;
            }
            // Scrolls with the mouse over the list, just under the heading; after 50 scrolls
            // without the row the test fails.
            screen.mouseScrolled(heading.x() + 1, heading.y() + 12, 0, -1);
        }
        throw new AssertionError("the codex's file is not listed");
    }

    @Test
    void C03_theMobScreenShowsItsSlotsSkillHealthAndHunger() {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        // The egg is used on the top of (0, -1, 4), so the mob is searched for in a box around (0,
        // 0, 4) grown by one block.
        useOn(player, new ItemStack(ModItems.FRANKEN_EGG), new BlockPos(0, -1, 4));
        FrankenMobEntity mob = player.level().getEntitiesOfClass(FrankenMobEntity.class, new AABB(new BlockPos(0, 0, 4)).inflate(1)).getFirst();
        // At half health the frame below must show five bone icons and ten rotten flesh icons.
        mob.setHealth(mob.getMaxHealth() / 2);
        player.getInventory().setItem(1, new ItemStack(Items.SHIELD));
        // Interacting with shift held opens the mob's inventory screen on the client.
        player.setShiftKeyDown(true);
        player.gameMode.interact(mob, InteractionHand.MAIN_HAND);
        FrankenMobInventoryScreen screen = assertInstanceOf(FrankenMobInventoryScreen.class, game.client().screen);

        GuiGraphicsExtractor graphics = frame(screen);
        assertTrue(graphics.strings().containsAll(List.of("Skill 6", "Gear", "Mob Inventory", "Health", "Hunger")), graphics.strings().toString());
        assertEquals(5, graphics.items.stream().filter(i -> i.stack().is(Items.BONE)).count());
        assertEquals(10, graphics.items.stream().filter(i -> i.stack().is(Items.ROTTEN_FLESH)).count());

        // The first click picks up the shield from the player's inventory, the second drops it on
        // the mob slot found by its fill colour; both positions come from the first frame, before
        // any click.
        var shield = graphics.items.stream().filter(i -> i.stack().is(Items.SHIELD)).findFirst().orElseThrow();
        clickAt(screen, shield.x() + 8, shield.y() + 8);
        var shieldSlot = graphics.fills.stream().filter(f -> f.color() == 0xFF667782).findFirst().orElseThrow();
        clickAt(screen, shieldSlot.x0() + 9, shieldSlot.y0() + 9);
        assertTrue(mob.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.SHIELD));
        assertTrue(player.getInventory().getItem(1).isEmpty());
        // In a new frame the shield is drawn one pixel inside that slot.
        assertTrue(frame(screen).items.stream().anyMatch(i -> i.stack().is(Items.SHIELD) && i.x() == shieldSlot.x0() + 1 && i.y() == shieldSlot.y0() + 1));
    }

    /** A 2x2x1 stone schematic recorded from the level, and a codex set to it at TABLE, in the player's hand. */
    static String previewSetup(ServerPlayer player) throws IOException {
        // Three stones make an L, two along x at y 0 and one above the first, so the 2x2x1 box
        // holds three blocks and one air, which SchematicRecorder leaves out.
        for (BlockPos pos : List.of(new BlockPos(10, 0, 10), new BlockPos(11, 0, 10), new BlockPos(10, 1, 10))) {
            player.level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
        player.level().setBlock(TABLE, ModBlocks.FRANKEN_SCHEMATIC_TABLE.defaultBlockState(), 3);
        String path = SchematicRecorder.record(player.level(), new BlockPos(10, 0, 10), new BlockPos(11, 1, 10));
        ItemStack codex = new ItemStack(ModItems.FRANKEN_CODEX);
        FrankenCodexItem.setSchematicPath(codex, path);
        // The codex points at the schematic and at TABLE, and stays in the main hand for the
        // client uses.
        FrankenCodexItem.setTablePos(codex, TABLE);
        player.setItemInHand(InteractionHand.MAIN_HAND, codex);
        return path;
    }

    @Test
    void C04_thePlacementPreviewMovesAndConfirmsTheAnchor() throws IOException {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        Minecraft client = game.client();
        String path = previewSetup(player);
        try {
            // Using the codex on the top of (3, -1, 3) starts the preview on the client.
            client.gameMode.useItemOn(client.player, InteractionHand.MAIN_HAND, hit(new BlockPos(3, -1, 3), Direction.UP));
            client.runAllTasks();
            assertTrue(FrankenSchematicPlacementPreview.isActive());
            assertTrue(chat(client).contains("Preview loaded: 2x2x1, 3 blocks."), chat(client).toString());

            // A use on the east face of (4, 0, 4) sets the anchor to the block beside it, (5, 0,
            // 4), once the server runs its pending tasks; only one opened message is sent.
            client.gameMode.useItemOn(client.player, InteractionHand.MAIN_HAND, hit(new BlockPos(4, 0, 4), Direction.EAST));
            game.server().runPendingTasks();
            assertEquals(new BlockPos(5, 0, 4), FrankenCodexItem.getAnchor(player.getMainHandItem()));
            assertEquals(1, player.getReceivedMessages().stream().filter(m -> m.getString().startsWith("Franken preview opened.")).count());

            // After ten ticks the preview still runs and its last particle sits at the anchor's
            // block centre, 1.2 up.
            game.tick(10);
            assertTrue(FrankenSchematicPlacementPreview.isActive());
            assertEquals(new Vec3(5.5, 1.2, 4.5), client.level.particles.getLast());
            SubmitNodeStorage frame = client.levelRenderer.getSubmitNodeStorage();
            // Two shapes, and one ghost per stone, each a plain stone state; the first ghost's
            // offset is the anchor (5, 0, 4) minus the camera.
            assertEquals(2, frame.shapeSubmits().size());
            List<BlockSubmit> ghosts = frame.blockSubmits();
            assertEquals(3, ghosts.size());
            assertTrue(ghosts.stream().allMatch(g -> g.parts().equals(List.of(new StatePart(Blocks.STONE.defaultBlockState())))));
            Vec3 camera = player.getEyePosition();
            assertTrue(new Vector3f((float) (5 - camera.x), (float) -camera.y, (float) (4 - camera.z)).equals(ghosts.getFirst().offset(), 1e-4F));

            // A wheel step of 1.0 is used by the preview and moves the anchor one block along z,
            // to (5, 0, 5).
            assertTrue(FrankenSchematicPlacementPreview.handleMouseScroll(1.0));
            game.server().runPendingTasks();
            assertEquals(new BlockPos(5, 0, 5), FrankenCodexItem.getAnchor(player.getMainHandItem()));

            // Starting to break a block while the preview runs returns false, confirms the
            // placement at the current anchor and ends the preview, after which scrolls go back to
            // the game.
            assertFalse(client.gameMode.startDestroyBlock(new BlockPos(4, 0, 4), Direction.UP));
            assertFalse(FrankenSchematicPlacementPreview.isActive());
            assertTrue(chat(client).getLast().startsWith("Placement confirmed: 5, 0, 5 rot 0 degrees."), chat(client).getLast());
            assertFalse(FrankenSchematicPlacementPreview.handleMouseScroll(1.0));
        } finally {
            Files.deleteIfExists(SchematicLoader.schematicsRoot().resolve(path));
            // Restarting with an empty path and no anchor is how both tests leave no preview
            // running.
            FrankenSchematicPlacementPreview.start(TABLE, "", null, 0);
        }
    }

    @Test
    void placementStartRefusesAMissingSchematicAndWrapsTheRotation() throws IOException {
        Game game = TestGame.start();
        Minecraft client = game.client();
        String path = previewSetup(game.player());
        try {
            // A path with no file behind it leaves the preview off and tells the player in chat.
            ServerPlayNetworking.send(game.player(), new PlacementStartPayload(TABLE, "gone/missing.nbt", TABLE.above(), 0));
            client.runAllTasks();
            assertFalse(FrankenSchematicPlacementPreview.isActive());
            assertEquals("Preview unavailable: schematic could not be loaded.", chat(client).getLast());

            // Rotation -1 wraps to 270 degrees, and the 2x2x1 schematic turned a quarter shows as
            // 1x2x2, still three blocks.
            ServerPlayNetworking.send(game.player(), new PlacementStartPayload(TABLE, path, new BlockPos(2, 0, 2), -1));
            client.runAllTasks();
            assertTrue(chat(client).contains("Preview loaded: 1x2x2, 3 blocks."), chat(client).toString());
            // Breaking confirms at the anchor given in the payload.
            client.gameMode.startDestroyBlock(new BlockPos(4, 0, 4), Direction.UP);
            assertTrue(chat(client).getLast().startsWith("Placement confirmed: 2, 0, 2 rot 270 degrees."), chat(client).getLast());
        } finally {
            Files.deleteIfExists(SchematicLoader.schematicsRoot().resolve(path));
            FrankenSchematicPlacementPreview.start(TABLE, "", null, 0);
        }
    }
}
