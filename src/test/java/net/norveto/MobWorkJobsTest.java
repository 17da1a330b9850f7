/*
 * Runs a live test game through the work jobs of FrankenMob entities. Each test builds terrain,
 * hatches a mob from an egg with a set skill, hands it tools or items through the player's own
 * interactions, then advances the game a number of ticks. It then checks the blocks, the mob's
 * inventory and task, and the chat the player received. The game, player and level fields are set
 * by start before every test and read by all the helpers. The give and menu helpers both act
 * through the player's main hand, so each call replaces whatever the player held.
 */
package net.norveto;

import static net.norveto.TestGame.useOn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.norveto.block.FrankenSchematicTableBlockEntity;
import net.norveto.block.ModBlocks;
import net.norveto.entity.FrankenMobEntity;
import net.norveto.item.FrankenCodexItem;
import net.norveto.item.ModComponents;
import net.norveto.item.ModItems;
import net.norveto.network.TableActionPayload;

class MobWorkJobsTest {
    /**
     * Reassigned before every test by start; the helpers below read these fields instead of taking
     * them as arguments.
     */
    private StandInLauncher.Game game;
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void start() {
        game = TestGame.start();
        player = game.player();
        level = player.level();
        // The player stands at (0.5, 41, -2.5), three blocks north of the center of a mob spawned
        // at (0, 0).
        player.setPos(0.5, 41, -2.5);
        // Time 18000 is night, so mobs are out of the sun unless a test sets a daytime such as
        // 1000.
        level.setDayTime(18000);
    }

    /**
     * Looks an item up by its vanilla path under the default namespace, for items the tests name
     * by string rather than through Items.
     */
    private static Item item(String path) {
        return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(path));
    }

    /**
     * Both corners are inclusive, so fill(STONE, -6, 40, -6, 6, 40, 8) sets 13 by 15 blocks at
     * height 40, each set with block updates.
     */
    private void fill(Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) {
            level.setBlockAndUpdate(pos, block.defaultBlockState());
        }
    }

    private Block block(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    /**
     * Uses an egg whose TOTAL_QUALITY holds the skill value against the block at height 40, then
     * returns the first FrankenMob in the one-block box at height 41 above it; if none appeared
     * there, get(0) throws and the test fails.
     */
    private FrankenMobEntity spawn(int x, int z, int skill) {
        ItemStack egg = new ItemStack(ModItems.FRANKEN_EGG);
        egg.set(ModComponents.TOTAL_QUALITY, skill);
        useOn(player, egg, new BlockPos(x, 40, z));
        return level.getEntitiesOfClass(FrankenMobEntity.class, new AABB(new BlockPos(x, 41, z))).get(0);
    }

    /**
     * The stack object itself goes into the player's hand, so a test can check afterwards whether
     * the mob took it, as E07 does with the pickaxe. An empty stack makes a bare-hand use, which
     * the tests use to switch a mob between staying and following.
     */
    private void give(FrankenMobEntity mob, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.interact(mob, InteractionHand.MAIN_HAND);
    }

    /**
     * Shift is cleared after the one use, so later give calls are plain uses. In these tests a
     * sneaking empty-hand use opens the mob's menu. Sneaking pickaxe uses before the plain one
     * change the mining style reported: none gives Target Hunt, one gives Tunnel, two give Area.
     */
    private void sneakGive(FrankenMobEntity mob, ItemStack stack) {
        player.setShiftKeyDown(true);
        give(mob, stack);
        player.setShiftKeyDown(false);
    }

    /** The owner opens the mob's menu and drops each stack into a slot, from the first carry slot on. */
    private void putInMenu(FrankenMobEntity mob, int firstSlot, ItemStack... stacks) {
        // Opens the mob's menu as the player's container menu, which the clicks below act on.
        sneakGive(mob, ItemStack.EMPTY);
        for (int i = 0; i < stacks.length; i++) {
            // Each stack goes on the cursor and a left PICKUP click drops it into the slot. Menu
            // slot 9 holds inventory index 0, as E10 reads its tools back from indexes 0 and 1,
            // while menu slot 0 takes a helmet.
            player.containerMenu.setCarried(stacks[i]);
            player.containerMenu.clicked(firstSlot + i, 0, ContainerInput.PICKUP, player);
        }
        // Closes the menu before the test goes on, so the next interaction starts with no menu
        // open.
        player.closeContainer();
    }

    /**
     * Sums counts across every inventory slot, so a stack split over slots adds up; nine single
     * cobblestone in nine slots count as 9.
     */
    private int carried(FrankenMobEntity mob, Item item) {
        int count = 0;
        for (int i = 0; i < mob.getInventory().getContainerSize(); i++) {
            ItemStack stack = mob.getInventory().getItem(i);
            if (stack.is(item)) count += stack.getCount();
        }
        return count;
    }

    /**
     * Matches a substring against every message received so far, so a message from an earlier step
     * still satisfies a later check.
     */
    private boolean told(String text) {
        return player.getReceivedMessages().stream().map(Component::getString).anyMatch(m -> m.contains(text));
    }

    @Test
    void E07_aMinerDigsItsTunnelAndSkipsPlayerBlocks() {
        // A floor at height 40 and a ceiling at 45 enclose the area; the wall at z 2 runs from x
        // -2 to 2 and from height 41 to 43.
        fill(Blocks.STONE, -6, 40, -6, 6, 40, 8);
        fill(Blocks.STONE, -6, 45, -6, 6, 45, 8);
        fill(Blocks.STONE, -2, 41, 2, 2, 43, 2);
        // A hole is cut in the wall and refilled by the player placing stone against the floor
        // below it, so the block at (0, 41, 2) is player-placed and the miner must skip it.
        level.removeBlock(new BlockPos(0, 41, 2), false);
        level.setBlockAndUpdate(new BlockPos(1, 43, 2), Blocks.IRON_ORE.defaultBlockState());
        useOn(player, new ItemStack(Blocks.STONE), new BlockPos(0, 40, 2));
        FrankenMobEntity mob = spawn(0, 0, 30);
        putInMenu(mob, 9, new ItemStack(Items.TORCH, 4));
        // Yaw 0 faces south, toward positive z and the wall, matching the Tunnel south style
        // reported after the pickaxe is handed over.
        player.setYRot(0);
        ItemStack pickaxe = new ItemStack(item("iron_pickaxe"));
        // The same stack is used twice: the sneaking use leaves it in hand and the plain use takes
        // it, as the isEmpty check shows.
        sneakGive(mob, pickaxe);
        give(mob, pickaxe);
        assertEquals(FrankenMobEntity.Task.MINING, mob.getAssignedTask());
        assertTrue(pickaxe.isEmpty());
        assertTrue(told("Style: Tunnel south"));

        // The tunnel face is 3 by 3 at z 2. Of its 9 cells, one is the player stone and one is
        // iron ore, so the 7 plain stone give 7 cobblestone and the ore gives 1 raw iron. The 8
        // blocks mined cost 8 pickaxe durability. The wall cell at x 2 lies outside the width and
        // stays.
        game.tick(400);
        assertEquals(Blocks.STONE, block(0, 41, 2));
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-1, 41, 2), new BlockPos(1, 43, 2))) {
            assertTrue(pos.equals(new BlockPos(0, 41, 2)) || !level.getBlockState(pos).is(Blocks.STONE), pos::toString);
        }
        assertEquals(Blocks.STONE, block(2, 41, 2));
        assertEquals(7, carried(mob, item("cobblestone")));
        assertEquals(1, carried(mob, item("raw_iron")));
        assertEquals(8, mob.getWorkItem().getDamageValue());
        // One of the four torches is placed at the mob's starting spot.
        assertEquals(Blocks.TORCH, block(0, 41, 0));
        assertTrue(carried(mob, Items.TORCH) < 4);
    }

    @Test
    void E08_aChopperFellsTheTreeAndReplantsASapling() {
        fill(Blocks.GRASS_BLOCK, -8, 40, -8, 8, 40, 8);
        fill(Blocks.OAK_LEAVES, 1, 44, 1, 5, 46, 5);
        // The trunk is filled after the leaves, so logs replace the leaves at heights 44 and 45
        // and the tree holds 5 logs, from height 41 to 45.
        fill(Blocks.OAK_LOG, 3, 41, 3, 3, 45, 3);
        FrankenMobEntity mob = spawn(0, 0, 30);
        putInMenu(mob, 9, new ItemStack(Blocks.OAK_SAPLING));
        give(mob, new ItemStack(item("iron_axe")));
        assertEquals(FrankenMobEntity.Task.CHOPPING, mob.getAssignedTask());

        game.tick(300);
        // Height 41 is checked separately because the replanted sapling stands there; the leaf at
        // (3, 44, 2) stays, so only the logs are felled.
        for (int y = 42; y <= 45; y++) {
            assertTrue(level.getBlockState(new BlockPos(3, y, 3)).isAir());
        }
        assertEquals(Blocks.OAK_SAPLING, block(3, 41, 3));
        assertEquals(5, carried(mob, Blocks.OAK_LOG.asItem()));
        assertEquals(0, carried(mob, Blocks.OAK_SAPLING.asItem()));
        assertEquals(Blocks.OAK_LEAVES, block(3, 44, 2));
    }

    @Test
    void E09_aFarmerHarvestsRipeCropsAndReplantsThem() {
        fill(Blocks.STONE, -8, 40, -8, 8, 40, 8);
        fill(Blocks.FARMLAND, 2, 40, 2, 4, 40, 2);
        CropBlock wheat = (CropBlock) Blocks.WHEAT;
        for (int x = 2; x <= 4; x++) {
            // The first two crops are ripe at age 7; the one at x 4 is at age 3, and the farmer
            // must leave it growing.
            level.setBlockAndUpdate(new BlockPos(x, 41, 2), wheat.getStateForAge(x == 4 ? 3 : 7));
        }
        FrankenMobEntity mob = spawn(0, 0, 30);
        give(mob, new ItemStack(item("iron_hoe")));
        assertEquals(FrankenMobEntity.Task.FARMING, mob.getAssignedTask());

        // After 60 ticks the two ripe crops are back at age 0 and have yielded 2 wheat, with no
        // seeds left in the bag.
        game.tick(60);
        assertEquals(wheat.getStateForAge(0), level.getBlockState(new BlockPos(2, 41, 2)));
        assertEquals(wheat.getStateForAge(0), level.getBlockState(new BlockPos(3, 41, 2)));
        assertEquals(wheat.getStateForAge(3), level.getBlockState(new BlockPos(4, 41, 2)));
        assertEquals(2, carried(mob, Items.WHEAT));
        assertEquals(0, carried(mob, Items.WHEAT_SEEDS));
    }

    @Test
    void E10_aBuilderBuildsTheSchematicFromTheTableSupplies() throws Exception {
        // Stone inside the build area at (3, 41, 0) must be cleared before cobblestone can go
        // there.
        level.setBlockAndUpdate(new BlockPos(3, 41, 0), Blocks.STONE.defaultBlockState());
        FrankenMobEntity mob = startBuild("minecraft:cobblestone");
        BlockPos table = new BlockPos(0, 41, 4);
        FrankenSchematicTableBlockEntity entity = (FrankenSchematicTableBlockEntity) level.getBlockEntity(table);
        assertEquals(FrankenSchematicTableBlockEntity.BuildState.BUILDING, entity.getBuildState());

        game.tick(80);
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(3, 41, 0), new BlockPos(4, 41, 1))) {
            assertEquals(Blocks.COBBLESTONE, level.getBlockState(pos).getBlock());
        }
        // The chest held exactly 4 cobblestone for the 4 cells of the 2 by 2 layer, so it ends
        // empty.
        assertTrue(((Container) level.getBlockEntity(table.relative(Direction.EAST))).isEmpty());
        // The slow pickaxe, the correct tool, cleared the stone in the way, not the diamond axe (a faster tool of the wrong kind).
        ItemStack axe = mob.getInventory().getItem(0);
        ItemStack pickaxe = mob.getInventory().getItem(1);
        assertTrue(axe.is(item("diamond_axe")) && pickaxe.is(item("wooden_pickaxe")));
        assertEquals(0, axe.getDamageValue());
        // One durability for the one stone block cleared.
        assertEquals(1, pickaxe.getDamageValue());
        assertEquals(FrankenSchematicTableBlockEntity.BuildState.DONE, entity.getBuildState());
        assertEquals(FrankenMobEntity.Task.NONE, mob.getAssignedTask());
        assertTrue(told("Franken finished the build!"));
    }

    @Test
    void aBuilderLeavesEmptyTheCellsOfBlocksWithNoItemAndBuildsOnAbove() throws Exception {
        // The bottom layer is fire, which has no item, and the top is cobblestone. The 4
        // cobblestone in the chest therefore cover only the upper layer at height 42, and the
        // lower cells stay empty.
        startBuild("minecraft:fire", "minecraft:cobblestone");
        game.tick(120);
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(3, 42, 0), new BlockPos(4, 42, 1))) {
            assertEquals(Blocks.COBBLESTONE, level.getBlockState(pos).getBlock());
        }
        assertTrue(told("Franken finished the build!"));
    }

    /** A 2 by 2 schematic with a layer of each named block, built at (3, 41, 0) from a table with 4 cobblestone beside it. */
    private FrankenMobEntity startBuild(String... layers) throws Exception {
        // Floor for the table, the chest and the mob.
        fill(Blocks.STONE, -8, 40, -8, 8, 40, 8);
        writeSchematic("hut.nbt", layers);
        BlockPos table = new BlockPos(0, 41, 4);
        // The table goes on the floor at (0, 41, 4), and the supply chest goes beside it on the
        // east at (1, 41, 4).
        useOn(player, new ItemStack(ModBlocks.FRANKEN_SCHEMATIC_TABLE), table.below());
        useOn(player, new ItemStack(Blocks.CHEST), table.relative(Direction.EAST).below());
        ((Container) level.getBlockEntity(table.relative(Direction.EAST))).setItem(0, new ItemStack(Blocks.COBBLESTONE, 4));
        FrankenMobEntity mob = spawn(0, 0, 30);
        // E10 reads these two tools back from inventory indexes 0 and 1.
        putInMenu(mob, 9, new ItemStack(item("diamond_axe")), new ItemStack(item("wooden_pickaxe")));
        ItemStack codex = new ItemStack(ModItems.FRANKEN_CODEX);
        // The codex names the schematic file and the build origin (3, 41, 0), and its table
        // position points at the table placed above.
        FrankenCodexItem.configure(codex, "hut.nbt", new BlockPos(3, 41, 0), 0);
        FrankenCodexItem.setTablePos(codex, table);
        // Handing over the codex assigns the BUILDING task checked next.
        give(mob, codex);
        assertEquals(FrankenMobEntity.Task.BUILDING, mob.getAssignedTask());
        useOn(player, codex, table);
        // Sends confirm and then build for the table, in that order; E10 then finds the table in
        // the BUILDING state.
        ClientPlayNetworking.send(new TableActionPayload(table, "confirm", ""));
        ClientPlayNetworking.send(new TableActionPayload(table, "build", ""));
        game.tick(1);
        return mob;
    }

    /**
     * Writes a structure of 2 by n by 2 cells with one layer per name, from the bottom up. Each
     * cell's state index is its own y, so layer y uses palette entry y. For fire and cobblestone
     * that gives size [2, 2, 2] and 8 cells: the 4 at y 0 point at fire and the 4 at y 1 point at
     * cobblestone.
     */
    private void writeSchematic(String name, String... layers) throws Exception {
        CompoundTag root = new CompoundTag();
        root.put("size", ints(2, layers.length, 2));
        ListTag palette = new ListTag();
        for (String block : layers) {
            CompoundTag state = new CompoundTag();
            state.putString("Name", block);
            palette.add(state);
        }
        root.put("palette", palette);
        ListTag blocks = new ListTag();
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(0, 0, 0), new BlockPos(1, layers.length - 1, 1))) {
            CompoundTag entry = new CompoundTag();
            entry.put("pos", ints(pos.getX(), pos.getY(), pos.getZ()));
            entry.putInt("state", pos.getY());
            blocks.add(entry);
        }
        root.put("blocks", blocks);
        // The file is written compressed under the game directory's schematics folder, which is
        // created first if it is missing.
        Path file = TestGame.gameDir().resolve("schematics").resolve(name);
        Files.createDirectories(file.getParent());
        NbtIo.writeCompressed(root, file);
    }

    /**
     * Builds an int list tag in the given order, used for the size and the cell position triples.
     */
    private static ListTag ints(int... values) {
        ListTag list = new ListTag();
        for (int value : values) list.add(IntTag.valueOf(value));
        return list;
    }

    @Test
    void E11_aFighterTargetsAndHitsANearbyMonster() {
        fill(Blocks.STONE, -8, 40, -8, 8, 40, 8);
        FrankenMobEntity mob = spawn(0, 0, 30);
        Zombie zombie = EntityType.ZOMBIE.spawn(level, null, new BlockPos(4, 41, 4), EntitySpawnReason.SPAWN_ITEM_USE, true, false);
        // Shield first, then sword: the sword assigns FIGHTING, and the shield is later found in
        // the offhand.
        give(mob, new ItemStack(Items.SHIELD));
        give(mob, new ItemStack(item("iron_sword")));
        assertEquals(FrankenMobEntity.Task.FIGHTING, mob.getAssignedTask());
        assertTrue(told("Franken guards you! Mode: Guard Owner."));

        // Within 30 ticks the mob targets the zombie, raises its shield, hurts the zombie and
        // wears the sword.
        game.tick(30);
        assertEquals(zombie, mob.getTarget());
        assertTrue(mob.isUsingItem());
        assertTrue(zombie.getHealth() < zombie.getMaxHealth());
        assertTrue(mob.getWorkItem().getDamageValue() > 0);

        float health = mob.getHealth();
        // A 10-point attack while blocking takes 5.5 health and costs the offhand shield 1
        // durability.
        mob.hurtServer(level, mob.damageSources().mobAttack(zombie), 10);
        assertEquals(health - 5.5f, mob.getHealth(), 0.001f);
        assertEquals(1, mob.getItemBySlot(EquipmentSlot.OFFHAND).getDamageValue());
    }

    @Test
    void E11_aWitchPartFighterThrowsAHealingPotionAtAHurtAlly() {
        fill(Blocks.STONE, -8, 40, -8, 8, 40, 8);
        FrankenMobEntity witch = spawn(0, 0, 30);
        FrankenMobEntity ally = spawn(3, 0, 30);
        ItemStack head = new ItemStack(ModItems.FRANKEN_HEAD);
        head.set(ModComponents.PART_SOURCE, "witch");
        // Only the head carries a witch source; the other five parts are empty.
        witch.setCreationParts(head, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY);
        ItemStack healing = new ItemStack(Items.SPLASH_POTION);
        healing.set(DataComponents.POTION_CONTENTS, new PotionContents(List.of(new MobEffectInstance(MobEffects.INSTANT_HEALTH, 1, 0, false, true))));
        // A copy is handed over to set the FIGHTING task, and the original goes into a carry slot;
        // only carried potions are counted at the end.
        give(witch, healing.copy());
        putInMenu(witch, 9, healing);
        assertEquals(FrankenMobEntity.Task.FIGHTING, witch.getAssignedTask());
        // 20 generic damage leaves 10, so the ally starts at 30 health.
        ally.hurtServer(level, ally.damageSources().generic(), 20);
        assertEquals(10.0f, ally.getHealth());

        // After 40 ticks the ally has gained 4 health, the amount Instant Health at amplifier 0
        // heals, and the carried potion is gone.
        game.tick(40);
        assertEquals(14.0f, ally.getHealth());
        assertEquals(0, carried(witch, Items.SPLASH_POTION));
    }

    @Test
    void E12_aBadlyHurtFighterFleesEatsCarriedFleshAndHeals() {
        fill(Blocks.STONE, -12, 40, -12, 12, 40, 12);
        FrankenMobEntity mob = spawn(0, 0, 30);
        // The zombie stands next to the mob, so fleeing must take the mob more than 6 blocks away.
        Zombie zombie = EntityType.ZOMBIE.spawn(level, null, new BlockPos(1, 41, 1), EntitySpawnReason.SPAWN_ITEM_USE, true, false);
        putInMenu(mob, 9, new ItemStack(Items.ROTTEN_FLESH, 2));
        give(mob, new ItemStack(item("iron_sword")));
        // 29 damage leaves 1 health out of 30.
        mob.hurtServer(level, mob.damageSources().mobAttack(zombie), 29);
        assertEquals(1.0f, mob.getHealth());

        // Within 100 ticks the mob is over 6 blocks from the zombie, has eaten one of its two
        // flesh, has gained 1 health and is at full hunger.
        game.tick(100);
        assertTrue(mob.distanceTo(zombie) > 6);
        assertEquals(2.0f, mob.getHealth());
        assertEquals(1, carried(mob, Items.ROTTEN_FLESH));
        assertEquals(FrankenMobEntity.MAX_HUNGER, mob.getHunger());
    }

    @Test
    void E13_theSunBurnsAnExposedMobUnlessHelmetedAndItSeeksShelter() {
        // Time 1000 is daytime, replacing the night set in start.
        level.setDayTime(1000);
        // Each mob stands on its own floor: the plain one on a patch ending at x 0, and the
        // helmeted one on a single block at x -12.
        fill(Blocks.STONE, -3, 40, -3, 0, 40, 3);
        fill(Blocks.STONE, -12, 40, 0, -12, 40, 0);
        FrankenMobEntity mob = spawn(0, 0, 30);
        FrankenMobEntity helmeted = spawn(-12, 0, 30);
        // Menu slot 0 takes the helmet, unlike the carry slots that start at 9.
        putInMenu(helmeted, 0, new ItemStack(Items.DIAMOND_HELMET));
        // After 21 ticks the bare mob burns in the sun, while the diamond helmet keeps the other
        // from burning.
        game.tick(21);
        assertTrue(mob.isOnFire());
        assertFalse(helmeted.isOnFire());

        // A floor at height 40 and a roof at 43 from x 6 to 12 make the shaded shelter the mob
        // should reach.
        fill(Blocks.STONE, 6, 40, -10, 12, 40, 10);
        fill(Blocks.STONE, 6, 43, -10, 12, 43, 10);
        // Ticks one at a time and stops at the first tick the mob is safe. The bound of 100 makes
        // a mob that never finds shelter fail the check below instead of looping forever.
        for (int t = 0; t < 100 && !mob.isSafeFromSun(level); t++) {
            game.tick(1);
        }
        assertTrue(mob.getX() > 6 && mob.isSafeFromSun(level));
    }

    @Test
    void E14_aWorkerUnloadsItsFullBagAndEatsAtItsChestThenWorksOn() {
        fill(Blocks.STONE, -8, 40, -8, 8, 40, 8);
        // The chest ends up at (-3, 41, -3), and its slot 0 holds the only rotten flesh.
        useOn(player, new ItemStack(Blocks.CHEST), new BlockPos(-3, 40, -3));
        Container chest = (Container) level.getBlockEntity(new BlockPos(-3, 41, -3));
        chest.setItem(0, new ItemStack(Items.ROTTEN_FLESH));
        fill(Blocks.FARMLAND, 3, 40, 3, 3, 40, 3);
        level.setBlockAndUpdate(new BlockPos(3, 41, 3), ((CropBlock) Blocks.WHEAT).getStateForAge(7));
        // The test treats nine single cobblestone in slots 9 to 17 as a full bag for this skill-6
        // mob.
        FrankenMobEntity mob = spawn(0, 0, 6);
        // Handing over a chest item binds the deposit chest.
        give(mob, new ItemStack(Blocks.CHEST));
        assertTrue(told("Franken deposit chest bound."));
        ItemStack[] bag = new ItemStack[9];
        Arrays.setAll(bag, i -> new ItemStack(Blocks.COBBLESTONE));
        putInMenu(mob, 9, bag);
        give(mob, new ItemStack(item("iron_hoe")));

        // Within 40 ticks the nine cobblestone land in chest slot 1 as one stack of 9, since slot
        // 0 already holds flesh, and the mob reaps the one ripe wheat.
        game.tick(40);
        assertEquals(9, chest.getItem(1).getCount());
        assertEquals(0, carried(mob, item("cobblestone")));
        assertEquals(1, carried(mob, Items.WHEAT));

        // Hunger is forced to 0 by saving the mob, editing the Hunger value in the tag and loading
        // it back.
        CompoundTag saved = new CompoundTag();
        mob.saveWithoutId(ValueOutput.of(saved));
        saved.putInt("Hunger", 0);
        mob.load(ValueInput.of(saved));
        // Within 120 ticks the mob reports its hunger, takes the flesh from the chest and rises
        // from 0 to one flesh's worth of hunger.
        game.tick(120);
        assertEquals(FrankenMobEntity.ROTTEN_FLESH_FOOD, mob.getHunger());
        assertTrue(told("Franken is hungry and needs rotten flesh."));
        assertFalse(chest.getItem(0).is(Items.ROTTEN_FLESH));
    }

    @Test
    void E15_aFreeMobFollowsItsOwnerAndAStayingOneStays() {
        fill(Blocks.STONE, -12, 40, -12, 12, 40, 12);
        FrankenMobEntity follower = spawn(0, 0, 30);
        // The stayer stands three blocks south, and a bare-hand use switches it to staying.
        FrankenMobEntity stayer = spawn(0, 3, 30);
        give(stayer, ItemStack.EMPTY);
        assertTrue(told("Franken stays put."));
        BlockPos spot = stayer.blockPosition();
        // The player moves 30 blocks east, far past the follow distance.
        player.setPos(30.5, 41, 0.5);

        game.tick(120);
        assertTrue(follower.distanceTo(player) <= 3.5);
        // After 1200 more ticks the stayer is still on its block; a second bare-hand use switches
        // it back to following.
        game.tick(1200);
        assertEquals(spot, stayer.blockPosition());
        give(stayer, ItemStack.EMPTY);
        assertTrue(told("Franken follows you!"));
        game.tick(120);
        assertTrue(stayer.distanceTo(player) <= 3.5);
    }

    @Test
    void E19_aWorkerWhoseToolBreaksDropsItsTaskAndTellsTheOwner() {
        fill(Blocks.STONE, -8, 40, -8, 8, 40, 8);
        fill(Blocks.FARMLAND, 2, 40, 2, 3, 40, 2);
        for (int x = 2; x <= 3; x++) level.setBlockAndUpdate(new BlockPos(x, 41, 2), ((CropBlock) Blocks.WHEAT).getStateForAge(7));
        FrankenMobEntity mob = spawn(0, 0, 30);
        ItemStack hoe = new ItemStack(item("iron_hoe"));
        // One durability is left, so the first harvest breaks the hoe and only one of the two ripe
        // wheat is reaped.
        hoe.setDamageValue(hoe.getMaxDamage() - 1);
        give(mob, hoe);

        game.tick(60);
        assertEquals(FrankenMobEntity.Task.NONE, mob.getAssignedTask());
        assertTrue(mob.getWorkItem().isEmpty());
        assertTrue(mob.getMainHandItem().isEmpty());
        assertTrue(told("Franken broke its tool."));
        assertEquals(1, carried(mob, Items.WHEAT));
    }

    @Test
    void areaMining_clearsItsOwnLayerThenTheNextDownFromTheCorner() {
        fill(Blocks.STONE, -10, 40, -10, 10, 40, 10);
        // Two stones stacked at (3, 41, 3) and (3, 42, 3): the lower one is in the mob's own layer
        // at height 41, and the upper one is above it.
        level.setBlockAndUpdate(new BlockPos(3, 41, 3), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(3, 42, 3), Blocks.STONE.defaultBlockState());
        FrankenMobEntity digger = spawn(0, 0, 30);
        ItemStack pickaxe = new ItemStack(item("iron_pickaxe"));
        sneakGive(digger, pickaxe);
        sneakGive(digger, pickaxe);
        give(digger, pickaxe);
        assertTrue(told("Style: Area."));
        // After 60 ticks the lower stone is gone, the upper one is left, and the floor at height
        // 40 has not been touched yet.
        game.tick(60);
        assertEquals(Blocks.AIR, block(3, 41, 3));
        assertEquals(Blocks.STONE, block(3, 42, 3));
        assertEquals(Blocks.STONE, block(-8, 40, -8));
        // 100 ticks later the floor layer has been dug at (-8, 40, -8), while the next block west,
        // (-9, 40, -8), is still stone.
        game.tick(100);
        assertEquals(Blocks.AIR, block(-8, 40, -8));
        assertEquals(Blocks.STONE, block(-9, 40, -8));
    }

    @Test
    void targetHunt_minesTheBestOreFirstThenOnlyTheOwnersTargetBlock() {
        fill(Blocks.STONE, -10, 40, -10, 10, 40, 10);
        // Coal, gold and diamond ore lie at different distances, and a plain pickaxe use sets
        // Target Hunt.
        level.setBlockAndUpdate(new BlockPos(2, 41, 0), Blocks.COAL_ORE.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(-4, 41, 3), Blocks.GOLD_ORE.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(-6, 41, -6), Blocks.DIAMOND_ORE.defaultBlockState());
        FrankenMobEntity mob = spawn(0, 0, 30);
        give(mob, new ItemStack(item("iron_pickaxe")));
        assertTrue(told("Style: Target Hunt."));
        // Within 60 ticks the gold is mined, while the coal, which lies nearer, is left.
        game.tick(60);
        assertEquals(Blocks.AIR, block(-4, 41, 3));
        assertEquals(Blocks.COAL_ORE, block(2, 41, 0));

        level.setBlockAndUpdate(new BlockPos(5, 41, 5), Blocks.IRON_ORE.defaultBlockState());
        // Handing over an ore block item sets the owner's target block. After 100 ticks only the
        // iron ore has been mined, and both the coal and the diamond remain.
        give(mob, new ItemStack(Blocks.IRON_ORE));
        assertTrue(told("Franken targets ") && told(" (1/3)."));
        game.tick(100);
        assertEquals(Blocks.AIR, block(5, 41, 5));
        assertEquals(Blocks.COAL_ORE, block(2, 41, 0));
        assertEquals(Blocks.DIAMOND_ORE, block(-6, 41, -6));
    }

    @Test
    void workRadius_aFollowingWorkerSearches16AroundItselfAStayingOne32AroundItsAnchor() {
        // The trunk stands at x 20, beyond a 16-block search from the mob at the origin but within
        // 32 of it.
        fill(Blocks.GRASS_BLOCK, -2, 40, -4, 24, 40, 4);
        fill(Blocks.OAK_LEAVES, 18, 43, -2, 22, 44, 2);
        fill(Blocks.OAK_LOG, 20, 41, 0, 20, 43, 0);
        FrankenMobEntity mob = spawn(0, 0, 30);
        give(mob, new ItemStack(item("iron_axe")));
        BlockPos at = mob.blockPosition();
        assertEquals(16, mob.getWorkRadiusHorizontal());
        // Horizontally 16 is inside and 17 outside; upward 16 is inside and 17 outside; downward 8
        // is inside and 9 outside.
        assertTrue(mob.isWithinCurrentWorkSearch(at.offset(16, 16, -16)));
        assertFalse(mob.isWithinCurrentWorkSearch(at.offset(17, 0, 0)));
        assertTrue(mob.isWithinCurrentWorkSearch(at.offset(0, -8, 0)));
        assertFalse(mob.isWithinCurrentWorkSearch(at.offset(0, -9, 0)));
        assertFalse(mob.isWithinCurrentWorkSearch(at.offset(0, 17, 0)));
        // A following chopper ignores the tree 20 blocks away, so the trunk is still there after
        // 30 ticks.
        game.tick(30);
        assertEquals(Blocks.OAK_LOG, block(20, 41, 0));

        // A bare-hand use makes the mob stay, which widens the horizontal search to 32 around its
        // work anchor while the downward reach stays 8.
        give(mob, ItemStack.EMPTY);
        assertEquals(32, mob.getWorkRadiusHorizontal());
        assertEquals(8, mob.getWorkRadiusDown());
        game.tick(120);
        assertEquals(Blocks.AIR, block(20, 41, 0));
        assertTrue(mob.isWithinCurrentWorkSearch(mob.getWorkAnchor().offset(-32, 0, 32)));
        assertFalse(mob.isWithinCurrentWorkSearch(mob.getWorkAnchor().offset(33, 0, 0)));
    }

    @Test
    void deposit_onlyAtABoundChestInReach_aBrokenOneUnbindsAFullOneIsReported() {
        // A single floor block, under the mob.
        fill(Blocks.STONE, 0, 40, 0, 0, 40, 0);
        FrankenMobEntity mob = spawn(0, 0, 6);
        ItemStack[] bag = new ItemStack[9];
        Arrays.setAll(bag, i -> new ItemStack(Blocks.COBBLESTONE));
        putInMenu(mob, 9, bag);
        give(mob, new ItemStack(item("iron_hoe")));
        // With no chest bound, the mob keeps its full bag and does not start depositing.
        game.tick(20);
        assertFalse(mob.isDepositing());
        assertEquals(9, carried(mob, item("cobblestone")));

        BlockPos far = new BlockPos(30, 41, 0);
        // The player moves beside the far spot to place the chest, binds it and returns, so the
        // bound chest is about 30 blocks from the mob.
        player.setPos(30.5, 41, -1.5);
        level.setBlockAndUpdate(far.below(), Blocks.STONE.defaultBlockState());
        useOn(player, new ItemStack(Blocks.CHEST), far.below());
        give(mob, new ItemStack(Blocks.CHEST));
        player.setPos(0.5, 41, -2.5);
        // The chest is bound but far away: the load stays, and the mob has not left its starting
        // point.
        game.tick(20);
        assertEquals(far, mob.getDepositTarget());
        assertEquals(9, carried(mob, item("cobblestone")));
        assertTrue(mob.distanceToSqr(0.5, 41, 0.5) < 0.01);

        // Breaking the bound chest clears the binding within 4 ticks.
        player.gameMode.destroyBlock(far);
        game.tick(4);
        assertEquals(null, mob.getDepositTarget());

        BlockPos near = new BlockPos(-3, 41, -3);
        level.setBlockAndUpdate(near.below(), Blocks.STONE.defaultBlockState());
        useOn(player, new ItemStack(Blocks.CHEST), near.below());
        Container chest = (Container) level.getBlockEntity(near);
        // Every slot holds 64 dirt, so nothing fits: the mob keeps its nine cobblestone and
        // reports the chest full.
        for (int i = 0; i < chest.getContainerSize(); i++) chest.setItem(i, new ItemStack(Blocks.DIRT, 64));
        give(mob, new ItemStack(Blocks.CHEST));
        game.tick(40);
        assertEquals(9, carried(mob, item("cobblestone")));
        assertTrue(told("Franken found its deposit chest full."));
    }

    @Test
    void follow_onlyBeyondTenBlocksAndOnlyWhenFreeOrOnAMobileTask() {
        fill(Blocks.STONE, 0, 40, -2, 0, 40, 2);
        FrankenMobEntity free = spawn(0, 0, 30);
        FrankenMobEntity farmer = spawn(0, 2, 30);
        FrankenMobEntity tunneller = spawn(0, -2, 30);
        give(farmer, new ItemStack(item("iron_hoe")));
        ItemStack pickaxe = new ItemStack(item("iron_pickaxe"));
        // One sneaking use before the plain one gives the Tunnel style, which the test name counts
        // as a task that is not mobile.
        sneakGive(tunneller, pickaxe);
        give(tunneller, pickaxe);
        // The player is eight blocks east of the free mob, not far enough for it to follow, so its
        // x stays 0.5.
        player.setPos(8.5, 41, 0.5);
        game.tick(40);
        assertEquals(0.5, free.getX());

        // At 25 blocks the free mob and the farmer follow to within 3.5 blocks, while the
        // tunneller stays.
        player.setPos(25.5, 41, 0.5);
        game.tick(100);
        assertTrue(free.distanceTo(player) <= 3.5);
        assertTrue(farmer.distanceTo(player) <= 3.5);
        assertEquals(0.5, tunneller.getX());
    }

    @Test
    void shelter_isSoughtOnlyByAnExposedUnprotectedMobInDaylight() {
        fill(Blocks.STONE, 0, 40, 0, 0, 40, 0);
        level.setDayTime(1000);
        FrankenMobEntity mob = spawn(0, 0, 30);
        assertTrue(mob.shouldSeekSunShelter(level));
        // Each condition is flipped on its own: night at 14000, rain, a block overhead at height
        // 50, and a helmet in slot 0. An iron helmet still leaves the mob seeking shelter, while a
        // diamond one does not.
        level.setDayTime(14000);
        assertFalse(mob.shouldSeekSunShelter(level));
        level.setDayTime(1000);
        level.setWeatherParameters(0, 0, true, false);
        assertFalse(mob.shouldSeekSunShelter(level));
        level.setWeatherParameters(0, 0, false, false);
        level.setBlockAndUpdate(new BlockPos(0, 50, 0), Blocks.STONE.defaultBlockState());
        assertFalse(mob.shouldSeekSunShelter(level));
        level.removeBlock(new BlockPos(0, 50, 0), false);
        putInMenu(mob, 0, new ItemStack(Items.IRON_HELMET));
        assertTrue(mob.shouldSeekSunShelter(level));
        putInMenu(mob, 0, new ItemStack(Items.DIAMOND_HELMET));
        assertFalse(mob.shouldSeekSunShelter(level));
        // With the diamond helmet on, 40 daylight ticks set no fire.
        game.tick(40);
        assertFalse(mob.isOnFire());
    }
}
