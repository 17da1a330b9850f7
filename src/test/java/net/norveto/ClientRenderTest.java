/*
 * Checks what the client draws for the codex capture box, for Franken mobs and for dressed armor
 * stands, and how two client hooks answer. Each test starts a game with TestGame.start, sets
 * things up on the server side, renders a frame and reads the model and shape submits the level
 * renderer stored. Expected models come from baking the named vanilla layers afresh and comparing
 * cube lists, and textures are compared in a shortened form. The hook tests call the private mixin
 * handlers by reflection with hand-made callback objects and check whether they cancel.
 */
package net.norveto;

import static net.norveto.TestGame.useOn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.fabricmc.loader.impl.launch.StandInLauncher.Game;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.SubmitNodeStorage.ModelSubmit;
import net.minecraft.client.renderer.SubmitNodeStorage.ShapeSubmit;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.norveto.client.FrankenMobModel;
import net.norveto.client.FrankenSchematicPlacementPreview;
import net.norveto.entity.FrankenMobEntity;
import net.norveto.entity.ModEntities;
import net.norveto.item.FrankenCodexItem;
import net.norveto.item.ModComponents;
import net.norveto.item.ModItems;
import net.norveto.mixin.client.EmfManagerMixin;
import net.norveto.mixin.client.MouseHandlerMixin;

class ClientRenderTest {
    /**
     * Indexed by slot: head, torso, left arm, right arm, left leg, right leg, the order mob()
     * passes to setCreationParts and stand() walks through its sources.
     */
    private static final Item[] PARTS = {ModItems.FRANKEN_HEAD, ModItems.FRANKEN_TORSO, ModItems.FRANKEN_LEFT_ARM,
            ModItems.FRANKEN_RIGHT_ARM, ModItems.FRANKEN_LEFT_LEG, ModItems.FRANKEN_RIGHT_LEG};

    /**
     * Renders one whole frame and returns what the level renderer stored; the tests read each
     * result as that frame's submits alone, so a second call, as at the end of C05 and
     * mobLayersFallBack, expects counts for one frame only.
     */
    private static SubmitNodeStorage frame(Game game) {
        game.client().renderFrame();
        return game.client().levelRenderer.getSubmitNodeStorage();
    }

    /**
     * Quality is fixed at 2 for every part; the tests vary only the source family name, such as
     * "piglin".
     */
    private static ItemStack part(int slot, String source) {
        ItemStack stack = new ItemStack(PARTS[slot]);
        stack.set(ModComponents.PART_SOURCE, source);
        stack.set(ModComponents.PART_QUALITY, 2);
        return stack;
    }

    /** Spawned as the ritual spawns it, with its parts in head, torso, left arm, right arm, left leg, right leg order. */
    private static FrankenMobEntity mob(Game game, String... sources) {
        // Exactly six sources are read, one per slot; fewer throws an index error and extra ones
        // are ignored.
        ItemStack[] p = new ItemStack[6];
        for (int i = 0; i < 6; i++) p[i] = part(i, sources[i]);
        // The parts are set in the spawn's configure callback, before the mob joins the level at
        // block (2, 0, 2).
        return ModEntities.FRANKEN_MOB.spawn(game.player().level(), mob -> mob.setCreationParts(p[0], p[1], p[2], p[3], p[4], p[5]),
                new BlockPos(2, 0, 2), EntitySpawnReason.EVENT, true, false);
    }

    /** Dressed as a player does it: each part right-clicked onto the stand; null leaves a slot empty. */
    private static ArmorStand stand(Game game, String... sources) {
        ServerPlayer player = game.player();
        ArmorStand stand = new ArmorStand(player.level(), 3.5, 0, 3.5);
        player.level().addFreshEntity(stand);
        for (int i = 0; i < 6; i++) {
            if (sources[i] == null) continue;
            // Each part is held in the main hand and used on the stand through the server game
            // mode, the same path a player's right-click takes; the held stack is replaced each
            // round.
            player.setItemInHand(InteractionHand.MAIN_HAND, part(i, sources[i]));
            player.gameMode.interact(stand, InteractionHand.MAIN_HAND);
        }
        return stand;
    }

    /**
     * Bakes the layer anew from the vanilla model set, so the expected cubes are built apart from
     * whatever the renderer used.
     */
    private static List<ModelPart.Cube> cubes(ModelLayerLocation layer, String part) {
        return EntityModelSet.vanilla().bakeLayer(layer).getChild(part).cubes();
    }

    /**
     * Each part submit's model is read as a root holding one child named "part"; a submit without
     * it makes getChild throw.
     */
    private static ModelPart drawn(ModelSubmit submit) {
        return submit.model().root().getChild("part");
    }

    /**
     * Shortens each texture to namespace and file stem: the regex drops "textures/entity/" with
     * either "overlays/" or everything up to the last slash, so
     * textures/entity/overlays/franken_piglin.png gives "franken_piglin".
     */
    private static List<String> textures(List<ModelSubmit> submits) {
        return submits.stream().map(s -> s.texture().getNamespace() + ":" + s.texture().getPath()
                .replaceAll("textures/entity/(overlays/|.*/)", "").replace(".png", "")).toList();
    }

    /**
     * Arguments are read as (layer, part name) pairs and the i-th pair is checked against the i-th
     * submit; submits past the last pair go unchecked and an odd trailing argument is ignored.
     */
    private static void assertModels(List<ModelSubmit> submits, Object... layerAndPart) {
        for (int i = 0; i < layerAndPart.length / 2; i++) {
            assertEquals(cubes((ModelLayerLocation) layerAndPart[2 * i], (String) layerAndPart[2 * i + 1]),
                    drawn(submits.get(i)).cubes(), "submit " + i);
        }
    }

    /**
     * The shape must be a box from the origin of size sx by sy by sz, with an offset equal to the
     * block corner minus the camera position within 1e-4 per axis, so it is drawn relative to the
     * camera.
     */
    private static void assertBox(ShapeSubmit shape, Vec3 camera, BlockPos at, double sx, double sy, double sz) {
        AABB box = shape.shape().toAabbs().getFirst();
        assertEquals(List.of(0.0, 0.0, 0.0, sx, sy, sz), List.of(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ));
        Vector3f expected = new Vector3f((float) (at.getX() - camera.x), (float) (at.getY() - camera.y), (float) (at.getZ() - camera.z));
        assertTrue(expected.equals(shape.offset(), 1e-4F), shape.offset() + " vs " + expected);
    }

    @Test
    void C05_aHeldEmptyCodexWithACaptureCornerHasItsBoxSubmitted() {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        ItemStack codex = new ItemStack(ModItems.FRANKEN_CODEX);
        // With shift held, using the empty codex on (6, 2, 7) stores one capture corner, and the
        // frame then holds two 1x1x1 boxes, both at that block.
        player.setShiftKeyDown(true);
        useOn(player, codex, new BlockPos(6, 2, 7));
        Vec3 camera = player.getEyePosition();
        List<ShapeSubmit> shapes = frame(game).shapeSubmits();
        assertEquals(2, shapes.size());
        assertBox(shapes.get(0), camera, new BlockPos(6, 2, 7), 1, 1, 1);
        assertBox(shapes.get(1), camera, new BlockPos(6, 2, 7), 1, 1, 1);

        // This second use, with shift still held, sets the other corner.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(4, 0, 4), Direction.UP);
        shapes = frame(game).shapeSubmits();
        assertEquals(3, shapes.size());
        // The box spans both corners inclusive: x 4..6 is 3, y 0..2 is 3, z 4..7 is 4; it comes
        // first, ahead of one 1x1x1 box per corner in the order they were set.
        assertBox(shapes.get(0), camera, new BlockPos(4, 0, 4), 3, 3, 4);
        assertBox(shapes.get(1), camera, new BlockPos(6, 2, 7), 1, 1, 1);
        assertBox(shapes.get(2), camera, new BlockPos(4, 0, 4), 1, 1, 1);
        // With no mob or stand around, the capture box adds shapes only and no models.
        assertTrue(frame(game).modelSubmits().isEmpty());
    }

    @Test
    void theCaptureBoxIsDrawnOnlyForAnEmptyCodexWithACornerInEitherHand() {
        Game game = TestGame.start();
        ServerPlayer player = game.player();
        ItemStack codex = new ItemStack(ModItems.FRANKEN_CODEX);
        player.setItemInHand(InteractionHand.MAIN_HAND, codex);
        // Without a corner the held codex draws nothing.
        assertTrue(frame(game).shapeSubmits().isEmpty());

        player.setShiftKeyDown(true);
        // After one corner is set the codex moves to the off hand, with a part in the main hand,
        // and the two one-block boxes still show.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(1, 0, 1), Direction.UP);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FRANKEN_HEAD));
        player.setItemInHand(InteractionHand.OFF_HAND, codex);
        assertEquals(2, frame(game).shapeSubmits().size());

        // Giving the held codex a schematic path makes it non-empty, and then no box is drawn at
        // all.
        FrankenCodexItem.setSchematicPath(codex, "some/house.nbt");
        assertTrue(frame(game).shapeSubmits().isEmpty());
    }

    @Test
    void C06_aFrankenMobIsDrawnPartByPartWithItsFamilyModelTextureAndOverlay() {
        Game game = TestGame.start();
        // Slot order: piglin head, witch torso, drowned left arm, witch right arm, zombie villager
        // left leg, skeleton right leg.
        FrankenMobEntity mob = mob(game, "piglin", "witch", "drowned", "witch", "zombie_villager", "skeleton");
        List<ModelSubmit> submits = frame(game).modelSubmits();
        // Submit 0 uses the witch texture; then come the parts in the order body, head, right arm,
        // left arm, right leg, left leg, each followed by a norveto overlay except the witch
        // parts, which have none.
        assertEquals(List.of("minecraft:witch", "minecraft:witch", "minecraft:piglin", "norveto:franken_piglin",
                "minecraft:witch", "minecraft:drowned", "norveto:franken_drowned", "minecraft:skeleton",
                "norveto:franken_skeleton", "minecraft:zombie_villager", "norveto:franken_zombie_villager"), textures(submits));
        // The first submit shows no parts at all.
        assertEquals(List.of(), submits.get(0).visibleParts());
        List<ModelSubmit> parts = submits.subList(1, submits.size());
        // Each overlay reuses its part's layer and part name; the piglin head comes from its own
        // head layer and the witch right arm from a single-arm witch layer.
        assertModels(parts, FrankenMobModel.WITCH_LAYER_LOCATION, "body", FrankenMobModel.PIGLIN_HEAD_LAYER_LOCATION, "head",
                FrankenMobModel.PIGLIN_HEAD_LAYER_LOCATION, "head", FrankenMobModel.WITCH_SINGLE_ARM_LAYER_LOCATION, "right_arm",
                FrankenMobModel.DROWNED_LAYER_LOCATION, "left_arm", FrankenMobModel.DROWNED_LAYER_LOCATION, "left_arm",
                FrankenMobModel.SKELETON_LAYER_LOCATION, "right_leg", FrankenMobModel.SKELETON_LAYER_LOCATION, "right_leg",
                FrankenMobModel.VILLAGER_LAYER_LOCATION, "left_leg", FrankenMobModel.VILLAGER_LAYER_LOCATION, "left_leg");
        // Every part submit has its "part" child visible.
        assertTrue(parts.stream().allMatch(s -> s.visibleParts().contains("part")));
        // parts.get(1) is the piglin head and parts.get(8) the zombie villager left leg, so the
        // mob's head scale lands on x and its left leg scale on y.
        assertEquals(mob.getHeadScale(), drawn(parts.get(1)).xScale);
        assertEquals(mob.getLeftLegScale(), drawn(parts.get(8)).yScale);
        // Every norveto overlay texture must be found as a resource under /assets/norveto/.
        for (ModelSubmit submit : parts) {
            if (submit.texture().getNamespace().equals("norveto")) {
                assertNotNull(getClass().getResource("/assets/norveto/" + submit.texture().getPath()), submit.texture().toString());
            }
        }
    }

    @Test
    void mobLayersFallBackAndJoinAcrossFamilies() {
        Game game = TestGame.start();
        // Creeper head, vindicator torso, and witch for both arms and both legs.
        mob(game, "creeper", "vindicator", "witch", "witch", "witch", "witch");
        // Submits 1 to 7; the base model at 0 is skipped.
        List<ModelSubmit> parts = frame(game).modelSubmits().subList(1, 8);
        // The vindicator body uses the illager layer, the creeper head is taken from the skeleton
        // layer, and the two witch arms join into one "arms" submit, so six parts give seven
        // submits.
        assertEquals(List.of("minecraft:vindicator", "norveto:franken_vindicator", "minecraft:creeper", "norveto:franken_creeper",
                "minecraft:witch", "minecraft:witch", "minecraft:witch"), textures(parts));
        assertModels(parts, FrankenMobModel.ILLAGER_LAYER_LOCATION, "body", FrankenMobModel.ILLAGER_LAYER_LOCATION, "body",
                FrankenMobModel.SKELETON_LAYER_LOCATION, "head", FrankenMobModel.SKELETON_LAYER_LOCATION, "head",
                FrankenMobModel.WITCH_LAYER_LOCATION, "arms", FrankenMobModel.WITCH_LAYER_LOCATION, "right_leg",
                FrankenMobModel.WITCH_LAYER_LOCATION, "left_leg");
        // The base plus seven: the joined arms leave no separate submit for the second arm.
        assertEquals(8, frame(game).modelSubmits().size());
    }

    @Test
    void C07_anArmorStandDrawsItsPartsInPlaceOfItsOwnPieces() {
        Game game = TestGame.start();
        // Only a piglin head and a skeleton left arm.
        stand(game, "piglin", null, "skeleton", null, null, null);
        List<ModelSubmit> submits = frame(game).modelSubmits();
        // The stand's own wood model comes first, then each part with its overlay.
        assertEquals(List.of("minecraft:wood", "minecraft:piglin", "norveto:franken_piglin", "minecraft:skeleton",
                "norveto:franken_skeleton"), textures(submits));
        // Set against the bare stand at the end of the next test, head, head/hat and
        // shoulder_stick are hidden here, with the parts drawn in their place.
        assertEquals(List.of("base_plate", "body", "left_body_stick", "left_leg", "right_body_stick", "right_leg"),
                submits.get(0).visibleParts().stream().sorted().toList());
        // On the stand the skeleton left arm uses the skeleton layer's left_arm.
        assertModels(submits.subList(1, 5), FrankenMobModel.PIGLIN_HEAD_LAYER_LOCATION, "head",
                FrankenMobModel.PIGLIN_HEAD_LAYER_LOCATION, "head", FrankenMobModel.SKELETON_LAYER_LOCATION, "left_arm",
                FrankenMobModel.SKELETON_LAYER_LOCATION, "left_arm");
    }

    @Test
    void standPartsCoverTheSticksAndJoinWitchArmsAndBareStandsShowEverything() {
        Game game = TestGame.start();
        // No head; husk torso, witch arms, witch left leg and stray right leg.
        ArmorStand stand = stand(game, null, "husk", "witch", "witch", "witch", "stray");
        List<ModelSubmit> submits = frame(game).modelSubmits();
        // Witch submits carry no overlay; husk and stray do.
        assertEquals(List.of("minecraft:wood", "minecraft:husk", "norveto:franken_husk", "minecraft:witch",
                "minecraft:stray", "norveto:franken_stray", "minecraft:witch"), textures(submits));
        // With torso, arms and legs covered only the plate and the head show; body, sticks and
        // legs are hidden.
        assertEquals(List.of("base_plate", "head", "head/hat"), submits.get(0).visibleParts().stream().sorted().toList());
        // The husk body uses the base Franken layer, both witch arms join into one "arms" submit,
        // and the stray leg uses the skeleton layer.
        assertModels(submits.subList(1, 7), FrankenMobModel.LAYER_LOCATION, "body", FrankenMobModel.LAYER_LOCATION, "body",
                FrankenMobModel.WITCH_LAYER_LOCATION, "arms", FrankenMobModel.SKELETON_LAYER_LOCATION, "right_leg",
                FrankenMobModel.SKELETON_LAYER_LOCATION, "right_leg", FrankenMobModel.WITCH_LAYER_LOCATION, "left_leg");

        // A bare stand in a new spot gives one submit with all nine of its pieces visible.
        stand.discard();
        game.player().level().addFreshEntity(new ArmorStand(game.player().level(), 1.5, 0, 1.5));
        submits = frame(game).modelSubmits();
        assertEquals(1, submits.size());
        assertEquals(List.of("base_plate", "body", "head", "head/hat", "left_body_stick", "left_leg", "right_body_stick", "right_leg",
                "shoulder_stick"), submits.get(0).visibleParts().stream().sorted().toList());
    }

    @Test
    void C08_theEmfManagerKeepsNorvetoLayersAndPassesOthersOn() throws ReflectiveOperationException {
        TestGame.start();
        // The handler is private, so it is found by name and parameter types and opened with
        // setAccessible; a renamed handler fails here with NoSuchMethodException.
        Method handler = EmfManagerMixin.class.getDeclaredMethod("norveto$keepFrankenModelsVanilla",
                ModelLayerLocation.class, ModelPart.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // An empty anonymous subclass gives an instance to invoke the handler on.
        EmfManagerMixin manager = new EmfManagerMixin() { };
        ModelPart root = EntityModelSet.vanilla().bakeLayer(FrankenMobModel.LAYER_LOCATION);

        // A cancellable callback; its name is only a label.
        CallbackInfoReturnable<ModelPart> kept = new CallbackInfoReturnable<>("injectIntoModelRootGetter", true);
        // For the Franken layer the handler cancels and returns the very root it was given.
        handler.invoke(manager, FrankenMobModel.LAYER_LOCATION, root, kept);
        assertTrue(kept.isCancelled());
        assertSame(root, kept.getReturnValue());

        // Any other layer, and a null one, pass through: no cancel and no return value set.
        for (ModelLayerLocation other : new ModelLayerLocation[] {ModelLayers.ARMOR_STAND, null}) {
            CallbackInfoReturnable<ModelPart> passed = new CallbackInfoReturnable<>("injectIntoModelRootGetter", true);
            handler.invoke(manager, other, root, passed);
            assertFalse(passed.isCancelled());
            assertNull(passed.getReturnValue());
        }
    }

    @Test
    void theScrollHookLeavesTheScrollToTheGameWithoutAPreview() throws ReflectiveOperationException {
        TestGame.start();
        // Found by reflection as in the test above; the arguments are window 0, x offset 0.0 and y
        // offset 1.0.
        Method handler = MouseHandlerMixin.class.getDeclaredMethod("norveto$scrollPlacementPreview",
                long.class, double.class, double.class, CallbackInfo.class);
        handler.setAccessible(true);
        // With no preview running, handleMouseScroll reports the scroll unused and the game keeps
        // it.
        assertFalse(FrankenSchematicPlacementPreview.isActive());
        CallbackInfo scroll = new CallbackInfo("onScroll", true);
        handler.invoke(new MouseHandlerMixin() { }, 0L, 0.0, 1.0, scroll);
        assertFalse(scroll.isCancelled());
    }
}
