/*
 * Exercises the mod's server behaviour inside a game from TestGame: config loading and sanitizing,
 * part drops from kills, part tooltips and the creative tab, egg spawning under an owner limit,
 * mansion loot and lightning rod hints, golem anger, player-placed block marks with worker mining,
 * and delayed drops on death. Before each test, start() calls TestGame.start() and keeps its
 * player and level. After each test, defaults() removes the config file and reloads. Tests change
 * settings through config(), then check the loaded values with FrankenConfig.get() and the
 * rewritten file with saved(). Guide progress is checked by registering instances with listen()
 * and comparing them with GUIDE_ACTION.getCompleted.
 */
package net.norveto;

import static net.norveto.TestGame.lastMessage;
import static net.norveto.TestGame.useOn;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.norveto.advancement.GuideActionTrigger;
import net.norveto.advancement.ModCriteria;
import net.norveto.block.ModBlocks;
import net.norveto.entity.FrankenMobEntity;
import net.norveto.item.ModComponents;
import net.norveto.item.ModItems;

class ServerJobsTest {
    /**
     * Set before each test by start(); level is the player's own level, so spawned entities,
     * placed blocks and the player share one world.
     */
    private StandInLauncher.Game game;
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void start() {
        game = TestGame.start();
        player = game.player();
        level = player.level();
    }

    @AfterEach
    void defaults() throws IOException {
        // Deleting the file and reloading puts FrankenConfig back on its defaults, so values
        // written by one test do not leak into the next.
        Files.deleteIfExists(configFile());
        FrankenConfig.load();
    }

    /**
     * The single config location that config, saved and defaults all read or write, under the test
     * game directory.
     */
    static Path configFile() {
        return TestGame.gameDir().resolve("config/norveto.json");
    }

    /**
     * Writes the text verbatim and reloads, rethrowing IOException unchecked so tests need no
     * throws clause. The text need not be valid JSON; S02 passes an empty string and a truncated
     * object to test the fallback.
     */
    static void config(String json) {
        try {
            Files.createDirectories(configFile().getParent());
            Files.writeString(configFile(), json);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        FrankenConfig.load();
    }

    /**
     * Reads one integer field from the file on disk, which shows what FrankenConfig wrote back
     * after loading rather than what the test supplied.
     */
    static int saved(String field) throws IOException {
        return JsonParser.parseString(Files.readString(configFile())).getAsJsonObject().get(field).getAsInt();
    }

    /**
     * The instance matches only the given action, with its first argument left empty; it is
     * returned so tests can compare it by identity against the completed list.
     */
    static GuideActionTrigger.TriggerInstance listen(ServerPlayer player, String action) {
        GuideActionTrigger.TriggerInstance instance = new GuideActionTrigger.TriggerInstance(Optional.empty(), Optional.of(action));
        ModCriteria.GUIDE_ACTION.addPlayerListener(player, instance);
        return instance;
    }

    private <T extends Entity> T spawn(EntityType<T> type, BlockPos pos) {
        return type.spawn(level, pos, EntitySpawnReason.NATURAL);
    }

    /**
     * The victim is set to 1 health so a single hit kills it. The method then lists item entities
     * within 2 blocks of pos as "path/source/quality", for example "franken_head/zombie/1". Left
     * and right prefixes are stripped, and the list is sorted so drop order does not matter. A
     * killer other than the player is cast to IronGolem. Tests space kills 6 blocks apart so
     * earlier drops fall outside the next search box.
     */
    private List<String> kill(EntityType<? extends LivingEntity> type, BlockPos pos, LivingEntity killer) {
        LivingEntity victim = spawn(type, pos);
        victim.setHealth(1);
        if (killer == player) player.attack(victim);
        else ((IronGolem) killer).doHurtTarget(level, victim);
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2)).stream().map(ItemEntity::getItem)
                .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath().replaceAll("(left|right)_", "")
                        + "/" + s.get(ModComponents.PART_SOURCE) + "/" + s.get(ModComponents.PART_QUALITY))
                .sorted().toList();
    }

    /**
     * Returns the first FrankenMobEntity in the block space just above the floor; get(0) throws if
     * the egg spawned nothing there.
     */
    private FrankenMobEntity egg(BlockPos floor) {
        useOn(player, new ItemStack(ModItems.FRANKEN_EGG), floor);
        return level.getEntitiesOfClass(FrankenMobEntity.class, new AABB(floor.above())).get(0);
    }

    /**
     * Renders with an empty context and no player, giving plain strings that tests compare
     * exactly.
     */
    private static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    /**
     * With no file, defaults are loaded and written out. A partial file keeps defaults for absent
     * fields, such as miningAreaDepth 8. Out-of-range values are clamped and saved: maxWorkRadius
     * 500 becomes 64, and miningAreaDepth 0 becomes 1. Empty or broken JSON falls back to
     * defaults.
     */
    @Test
    void S02_configIsReadSanitizedAndWrittenBack() throws IOException {
        Files.deleteIfExists(configFile());
        FrankenConfig.load();
        assertEquals(3, FrankenConfig.get().maxOwnedMobsPerPlayer);
        assertEquals(16, saved("maxWorkRadius"));
        config("{\"maxOwnedMobsPerPlayer\": 5, \"maxWorkRadius\": 20}");
        assertEquals(5, FrankenConfig.get().maxOwnedMobsPerPlayer);
        assertEquals(20, saved("maxWorkRadius"));
        assertEquals(8, saved("miningAreaDepth"));
        config("{\"maxWorkRadius\": 500, \"miningAreaDepth\": 0}");
        assertEquals(64, FrankenConfig.get().maxWorkRadius);
        assertEquals(64, saved("maxWorkRadius"));
        assertEquals(1, saved("miningAreaDepth"));
        config("");
        assertEquals(16, FrankenConfig.get().maxWorkRadius);
        assertEquals(3, saved("maxOwnedMobsPerPlayer"));
        // The missing closing brace makes this unparsable, so 20 is ignored and maxWorkRadius
        // stays 16.
        config("{\"maxWorkRadius\": 20");
        assertEquals(16, FrankenConfig.get().maxWorkRadius);
    }

    /**
     * Expected outcomes, traced from the input. maxOwnedMobsPerPlayer 4 with enforceOwnedMobLimit
     * false reads as 0. Scales 1.5 and 0.05 swap, and the low end is raised to 0.1. Drop chances
     * are clamped per entry (2 to 1, -1 to 0), keeping all seven. The two-entry salvage array is
     * replaced by six defaults. The multiplier -3 becomes 0. Blank and null messages are dropped.
     * Drops 9 become 6, heal percent 0 becomes 0.01, and hunger ticks 0 becomes 1.
     */
    @Test
    void configSanitizingClampsSwapsAndFallsBack() {
        config("{\"enforceOwnedMobLimit\": false, \"maxOwnedMobsPerPlayer\": 4, \"minMobPartScale\": 1.5, \"maxMobPartScale\": 0.05,"
                + " \"dropChancesByQuality\": [0, 2, -1, 0.5, 0.5, 0.5, 0.5], \"creationPartSalvageChancesByQuality\": [1, 1],"
                + " \"headTorsoDropMultiplier\": -3, \"deathMessages\": [\"\", \" \", null, \"gone\"],"
                + " \"maxCreationPartDropsOnDeath\": 9, \"emergencyHealHealthPercent\": 0, \"workerHungerTicksPerPoint\": 0}");
        FrankenConfig.Config c = FrankenConfig.get();
        assertEquals(0, c.maxOwnedMobsPerPlayer);
        assertEquals(0.1F, c.minMobPartScale);
        assertEquals(1.5F, c.maxMobPartScale);
        assertArrayEquals(new float[] {0, 1, 0, 0.5F, 0.5F, 0.5F, 0.5F}, c.dropChancesByQuality);
        assertArrayEquals(new float[] {0, 0.7F, 0.45F, 0.25F, 0.15F, 0.1F}, c.creationPartSalvageChancesByQuality);
        assertEquals(0F, c.headTorsoDropMultiplier);
        assertArrayEquals(new String[] {"gone"}, c.deathMessages);
        assertEquals(6, c.maxCreationPartDropsOnDeath);
        assertEquals(0.01F, c.emergencyHealHealthPercent);
        assertEquals(1, c.workerHungerTicksPerPoint);
        // A fresh load, not merged with the previous one: -2 also becomes 0, an all-blank message
        // list gives six defaults, and a null drop array gives the default chances.
        config("{\"maxOwnedMobsPerPlayer\": -2, \"deathMessages\": [\"\"], \"dropChancesByQuality\": null}");
        assertEquals(0, FrankenConfig.get().maxOwnedMobsPerPlayer);
        assertEquals(6, FrankenConfig.get().deathMessages.length);
        assertArrayEquals(new float[] {0, 0.12F, 0.08F, 0.05F, 0.03F, 0.02F}, FrankenConfig.get().dropChancesByQuality);
    }

    @Test
    void S03_killingAListedMobDropsParts() {
        // Chance 1 for every nonzero quality and multiplier 1 make each eligible part drop, so the
        // result depends only on what each mob can yield.
        config("{\"dropChancesByQuality\": [0, 1, 1, 1, 1, 1], \"headTorsoDropMultiplier\": 1}");
        GuideActionTrigger.TriggerInstance collected = listen(player, "part_collected");
        assertEquals(List.of("franken_arm/zombie/1", "franken_head/zombie/1", "franken_leg/zombie/1", "franken_torso/zombie/1"),
                kill(EntityType.ZOMBIE, new BlockPos(5, 0, 0), player));
        assertEquals(List.of("franken_head/creeper/3"), kill(EntityType.CREEPER, new BlockPos(5, 0, 9), player));
        // Two kills with drops complete the listened action once, so the completed list holds
        // exactly that one instance.
        assertEquals(List.of(collected), ModCriteria.GUIDE_ACTION.getCompleted(player));
    }

    @Test
    void partDropsFollowQualityChanceKillerAndMobKind() {
        // Quality 2 has chance 0 and heads and torsos get multiplier 0, which narrows drops to
        // arms and legs of qualities other than 2.
        config("{\"dropChancesByQuality\": [0, 1, 0, 1, 1, 1], \"headTorsoDropMultiplier\": 0}");
        listen(player, "part_collected");
        IronGolem golem = spawn(EntityType.IRON_GOLEM, new BlockPos(0, 0, -20));
        assertEquals(List.of(), kill(EntityType.SKELETON, new BlockPos(5, 0, 0), player));
        assertEquals(List.of(), kill(EntityType.CREEPER, new BlockPos(5, 0, 6), player));
        assertEquals(List.of(), kill(EntityType.VILLAGER, new BlockPos(5, 0, 12), player));
        // A zombie killed by a golem yields nothing even though zombie parts are quality 1, and no
        // guide action is completed before the husk kill.
        assertEquals(List.of(), kill(EntityType.ZOMBIE, new BlockPos(5, 0, 18), golem));
        assertEquals(List.of(), ModCriteria.GUIDE_ACTION.getCompleted(player));
        assertEquals(List.of("franken_arm/husk/1", "franken_leg/husk/1"), kill(EntityType.HUSK, new BlockPos(5, 0, 24), player));
        assertEquals(1, ModCriteria.GUIDE_ACTION.getCompleted(player).size());
    }

    @Test
    void S04_partItemsShowSourceAndQualityAndTheTabListsEverything() {
        // The tab has 101 stacks: the part variants come first, ending with a zombie head at index
        // 91, and the egg, schematic, codex and table item make up the last four.
        List<ItemStack> tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(ModItems.NORVETO_TAB.location()).getDisplayItems();
        assertEquals(101, tab.size());
        assertEquals(List.of(ModItems.FRANKEN_EGG, ModItems.BUILDER_SCHEMATIC, ModItems.FRANKEN_CODEX, ModBlocks.FRANKEN_SCHEMATIC_TABLE.asItem()),
                tab.subList(97, 101).stream().map(ItemStack::getItem).toList());
        ItemStack arm = tab.stream().filter(s -> s.is(ModItems.FRANKEN_LEFT_ARM) && "wither_skeleton".equals(s.get(ModComponents.PART_SOURCE)))
                .findFirst().orElseThrow();
        assertEquals(List.of("Wither Skeleton Franken Left Arm", "Source: Wither Skeleton", "Quality: Legendary",
                "It has not yet learned the lightning."), tooltip(arm));
        assertEquals(List.of("Zombie Franken Head", "Source: Zombie", "Quality: Common", "It remembers the spark."), tooltip(tab.get(91)));
        ItemStack rare = tab.get(91).copy();
        // Raising the copy to quality 3 adds a fifth tooltip line, read at index 4; the original
        // common stack has only four.
        rare.set(ModComponents.PART_QUALITY, 3);
        assertEquals("When reborn, its memory may steady nearby players.", tooltip(rare).get(4));
        // A torso with no source or quality components shows only its bare name and the flavour
        // line.
        assertEquals(List.of("Franken Torso", "It has not yet learned the lightning."), tooltip(new ItemStack(ModItems.FRANKEN_TORSO)));
    }

    @Test
    void S07_aFrankenEggSpawnsAnOwnedMobUpToTheLimit() {
        // With a limit of 1, the first egg succeeds and the second is refused.
        config("{\"maxOwnedMobsPerPlayer\": 1}");
        ItemStack egg = new ItemStack(ModItems.FRANKEN_EGG);
        egg.set(ModComponents.TOTAL_QUALITY, 20);
        useOn(player, egg, new BlockPos(2, 0, 2));
        // The mob appears one block above the clicked block, is owned by the user, takes its skill
        // level from the egg's TOTAL_QUALITY of 20, and the egg stack is used up.
        FrankenMobEntity mob = level.getEntitiesOfClass(FrankenMobEntity.class, new AABB(new BlockPos(2, 1, 2))).get(0);
        assertEquals(player.getUUID(), mob.getOwnerUUID());
        assertEquals(20, mob.getSkillLevel());
        assertTrue(egg.isEmpty());
        ItemStack second = new ItemStack(ModItems.FRANKEN_EGG);
        useOn(player, second, new BlockPos(6, 0, 6));
        assertEquals(1, FrankenConfig.countOwned(level, player.getUUID()));
        assertEquals("You already own 1 Frankenmob.", lastMessage(player));
        // A refused egg is not consumed and the player gets the ownership message.
        assertEquals(1, second.getCount());
    }

    @Test
    void S08_mansionChestsGainTheBookAndARodNearAnEmptyStandHints() {
        // The RandomSource overrides nothing and relies on its default methods. With it, the
        // vanilla mansion table loaded over an empty LootTable yields exactly one item, the titled
        // book with the mod's item model.
        List<ItemStack> loot = ReloadableServerRegistries.loadLootTable(BuiltInLootTables.WOODLAND_MANSION, LootTable.lootTable(),
                LootTableSource.VANILLA).getRandomItems(new RandomSource() { });
        assertEquals(1, loot.size());
        assertTrue(loot.get(0).is(Items.WRITTEN_BOOK));
        assertEquals("The Modern Prometheus", loot.get(0).get(DataComponents.WRITTEN_BOOK_CONTENT).title().raw());
        assertEquals(Identifier.fromNamespaceAndPath("norveto", "modern_prometheus"), loot.get(0).get(DataComponents.ITEM_MODEL));
        level.addFreshEntity(new ArmorStand(level, 0.5, 1, 3.5));
        // The rod item is the first entry of Items.LIGHTNING_ROD.asList(); placing it on (0,0,0)
        // with an empty armor stand at (0.5,1,3.5) sends the hint.
        useOn(player, new ItemStack(Items.LIGHTNING_ROD.asList().get(0)), new BlockPos(0, 0, 0));
        assertEquals("The sky has found its instrument, but the table is bare.", lastMessage(player));
    }

    @Test
    void loreHooksSkipOtherTablesSourcesHandsAndStands() {
        RandomSource lowest = new RandomSource() { };
        // The same mansion table gives no book when its source is a data pack, and another vanilla
        // chest table gives none either.
        assertEquals(List.of(), ReloadableServerRegistries.loadLootTable(BuiltInLootTables.WOODLAND_MANSION, LootTable.lootTable(),
                LootTableSource.DATA_PACK).getRandomItems(lowest));
        assertEquals(List.of(), ReloadableServerRegistries.loadLootTable(ResourceKey.create(Registries.LOOT_TABLE,
                Identifier.withDefaultNamespace("chests/simple_dungeon")), LootTable.lootTable(), LootTableSource.VANILLA).getRandomItems(lowest));
        assertEquals(List.of(), ReloadableServerRegistries.loadLootTable(BuiltInLootTables.WOODLAND_MANSION, LootTable.lootTable(),
                LootTableSource.VANILLA).getRandomItems(new RandomSource() {
                    @Override
                    public float nextFloat() {
                        return 0.22F;
                    }
                }));
        ArmorStand dressed = new ArmorStand(level, 0.5, 1, 3.5);
        // A stand already wearing a rod on its head gives no hint.
        dressed.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.LIGHTNING_ROD.asList().get(0)));
        level.addFreshEntity(dressed);
        useOn(player, new ItemStack(Items.LIGHTNING_ROD.asList().get(0)), new BlockPos(0, 0, 0));
        level.addFreshEntity(new ArmorStand(level, 20.5, 1, 3.5));
        // Off-hand use beside a bare stand and a torch placed nearby also give no hint; the single
        // empty-message check below covers all three uses.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.LIGHTNING_ROD.asList().get(0)));
        player.gameMode.useItemOn(InteractionHand.OFF_HAND, new BlockPos(20, 0, 0), Direction.UP);
        useOn(player, new ItemStack(Items.TORCH), new BlockPos(20, 0, 1));
        assertEquals(List.of(), player.getReceivedMessages());
    }

    @Test
    void S09_golemsTurnOnAFrankenMobThatHurtsAVillager() {
        // The egg's mob is owned by the player, so the pitchfork action is recorded for the
        // player.
        GuideActionTrigger.TriggerInstance pitchfork = listen(player, "pitchfork_energy");
        FrankenMobEntity mob = egg(new BlockPos(0, 0, 4));
        LivingEntity villager = spawn(EntityType.VILLAGER, new BlockPos(1, 1, 4));
        IronGolem golem = spawn(EntityType.IRON_GOLEM, new BlockPos(20, 1, 4));
        IronGolem built = spawn(EntityType.IRON_GOLEM, new BlockPos(-20, 1, 4));
        built.setPlayerCreated(true);
        // The wild golem targets the mob and holds persistent anger at it, while the
        // player-created golem does not; the golems sit 20 blocks away on either side.
        assertTrue(mob.doHurtTarget(level, villager));
        assertSame(mob, golem.getTarget());
        assertEquals(mob.getUUID(), golem.getPersistentAngerTarget());
        assertTrue(golem.isAngry());
        assertNull(built.getTarget());
        assertEquals(List.of(pitchfork), ModCriteria.GUIDE_ACTION.getCompleted(player));
    }

    @Test
    void S11_playerPlacedBlocksAreMarkedUntilBrokenAndWorkersSkipThem() {
        // A 13 by 13 stone floor at y 0 gives the placements and the worker solid ground.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-6, 0, -6), new BlockPos(6, 0, 6))) {
            level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        }
        BlockPos natural = new BlockPos(-4, 1, 0);
        BlockPos placed = new BlockPos(2, 1, 0);
        // Places one ore from a stack of two; only the placed block is marked, not the stone it
        // sits on.
        useOn(player, new ItemStack(Blocks.COAL_ORE.asItem(), 2), natural.below());
        assertTrue(PlayerPlacedBlocks.isPlayerPlaced(level, natural));
        assertFalse(PlayerPlacedBlocks.isPlayerPlaced(level, natural.below()));
        player.gameMode.destroyBlock(natural);
        // Breaking clears the mark, and setBlockAndUpdate does not add one, so this ore counts as
        // natural.
        level.setBlockAndUpdate(natural, Blocks.COAL_ORE.defaultBlockState());
        assertFalse(PlayerPlacedBlocks.isPlayerPlaced(level, natural));
        // Places from the main hand onto the stone below placed; the final check expects coal ore
        // there.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, placed.below(), Direction.UP);
        level.setDayTime(14000);
        FrankenMobEntity mob = egg(new BlockPos(0, 0, 0));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace("iron_pickaxe"))));
        player.gameMode.interact(mob, InteractionHand.MAIN_HAND);
        // Ticks in steps of 10, up to 400 ticks, stopping once the natural ore is gone.
        for (int i = 0; i < 40 && level.getBlockState(natural).is(Blocks.COAL_ORE); i++) {
            game.tick(10);
        }
        assertTrue(level.getBlockState(natural).isAir());
        // The natural ore is mined while the player-placed ore is left standing.
        assertTrue(level.getBlockState(placed).is(Blocks.COAL_ORE));
    }

    @Test
    void S12_aDeadFrankenMobsCarriedItemsDropTenTicksLater() {
        FrankenMobEntity mob = egg(new BlockPos(0, 0, 6));
        // Five torches are carried; the mob dies at once and the torches must not drop before tick
        // 10.
        mob.addCarriedItem(new ItemStack(Items.TORCH, 5));
        mob.kill(level);
        game.tick(9);
        assertEquals(List.of(), torchesAround(new BlockPos(0, 1, 6)));
        game.tick(1);
        assertEquals(List.of(5), torchesAround(new BlockPos(0, 1, 6)));
    }

    private List<Integer> torchesAround(BlockPos pos) {
        // Counts torch stacks within 3 blocks, so the 5 shows the carried torches dropped as a
        // single stack.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3), e -> e.getItem().is(Items.TORCH)).stream()
                .map(e -> e.getItem().getCount()).toList();
    }
}
