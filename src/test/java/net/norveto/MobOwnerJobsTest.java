/*
 * Drives a server-side game world through an owner's interactions with Franken mobs and asserts
 * the outcome: feeding, tool and codex hand-overs, blocks in hand, menu clicks, armour and beacon
 * effects, death salvage, save and load, and following across dimensions. start() builds a fresh
 * game before each test and registers one guide-action listener per tracked action, so actions()
 * can report which ones fired. Mobs come either from egg(), which uses a Franken egg and takes the
 * last mob listed, or from built(), which spawns one with a given skill, parts and owner. use()
 * puts a stack in the player's main hand, sets sneaking and interacts through the player's normal
 * game-mode path. Other helpers count inventory items, list dropped stacks, kill mobs and edit
 * saved state.
 */
package net.norveto;

import static net.norveto.TestGame.lastMessage;
import static net.norveto.TestGame.useOn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.norveto.advancement.GuideActionTrigger;
import net.norveto.advancement.ModCriteria;
import net.norveto.block.FrankenSchematicTableBlockEntity;
import net.norveto.block.ModBlocks;
import net.norveto.entity.FrankenMobEntity;
import net.norveto.entity.FrankenMobEntity.Task;
import net.norveto.entity.FrankenMobMenu;
import net.norveto.entity.ModEntities;
import net.norveto.item.FrankenCodexItem;
import net.norveto.item.ModComponents;
import net.norveto.item.ModItems;
import net.norveto.item.PartItem;

/**
 * Each test begins with start(), which replaces the game, player and level fields together;
 * partsSalvaged calls it again within a single test.
 */
class MobOwnerJobsTest {
    /**
     * Part source names in texture-index order; tests compare a source's position here with the
     * mob's texture index for that limb, so this order has to match the mob's own.
     */
    private static final List<String> TEXTURES = List.of("skeleton", "wither_skeleton", "stray", "bogged", "zombie", "husk",
            "drowned", "zombie_villager", "zombified_piglin", "piglin", "piglin_brute", "pillager", "vindicator", "evoker", "creeper", "witch");
    /**
     * Box wide enough to cover the spawn, chest and beacon positions and the Nether arrival point
     * at (8, 70, 8), so queries with it see every mob and dropped item the tests create.
     */
    private static final AABB EVERYWHERE = new AABB(-100, -64, -100, 100, 300, 100);

    private StandInLauncher.Game game;
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void start() {
        game = TestGame.start();
        player = game.player();
        level = player.level();
        // 18000 ticks is night on the vanilla clock; it is set before any mob exists.
        level.setDayTime(18000);
        // One listener per guide action; actions() reads back the completed instances, so an
        // action left out of this list could never appear in any assertion.
        for (String action : new String[] {"fed_rotten_flesh", "job_assigned", "deposit_bound", "target_set", "named_mob", "killed_own_mob"}) {
            ModCriteria.GUIDE_ACTION.addPlayerListener(player, new GuideActionTrigger.TriggerInstance(Optional.empty(), Optional.of(action)));
        }
    }

    /**
     * Looks up a vanilla item by path in the minecraft namespace, e.g. "iron_pickaxe".
     */
    private static Item item(String path) {
        return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(path));
    }

    /**
     * orElseThrow cannot fail here because every listener registered in start() carries an action;
     * with one listener per action, each action appears at most once.
     */
    private List<String> actions() {
        return ModCriteria.GUIDE_ACTION.getCompleted(player).stream().map(instance -> instance.action().orElseThrow()).toList();
    }

    /**
     * TOTAL_QUALITY on the egg becomes the mob's skill; the egg is used on the block at (2, -1, 0)
     * and the last Franken mob the level lists is taken as the one just hatched.
     */
    private FrankenMobEntity egg(int skill) {
        ItemStack egg = new ItemStack(ModItems.FRANKEN_EGG);
        egg.set(ModComponents.TOTAL_QUALITY, skill);
        useOn(player, egg, new BlockPos(2, -1, 0));
        return level.getEntitiesOfClass(FrankenMobEntity.class, EVERYWHERE).getLast();
    }

    /**
     * Builds six parts in head, torso, left arm, right arm, left leg, right leg order, all of one
     * quality; sources repeat cyclically, so parts(2, "witch", "skeleton") gives a witch head,
     * skeleton torso, witch left arm and so on. An empty sources array makes i % sources.length
     * throw ArithmeticException.
     */
    private static ItemStack[] parts(int quality, String... sources) {
        Item[] items = {ModItems.FRANKEN_HEAD, ModItems.FRANKEN_TORSO, ModItems.FRANKEN_LEFT_ARM, ModItems.FRANKEN_RIGHT_ARM,
                ModItems.FRANKEN_LEFT_LEG, ModItems.FRANKEN_RIGHT_LEG};
        ItemStack[] parts = new ItemStack[6];
        for (int i = 0; i < 6; i++) {
            parts[i] = new ItemStack(items[i]);
            parts[i].set(ModComponents.PART_SOURCE, sources[i % sources.length]);
            parts[i].set(ModComponents.PART_QUALITY, quality);
        }
        return parts;
    }

    /** Spawned as the ritual spawns it. */
    private FrankenMobEntity built(UUID owner, int skill, ItemStack... p) {
        return ModEntities.FRANKEN_MOB.spawn(level, mob -> {
            mob.setSkillLevel(skill);
            mob.setCreationParts(p[0], p[1], p[2], p[3], p[4], p[5]);
            mob.setOwnerUUID(owner);
        }, new BlockPos(2, 0, 0), EntitySpawnReason.EVENT, true, false);
    }

    /**
     * Tests keep a reference to the held stack and read its count afterwards to see how much the
     * mob took; sneaking stays set on the player until the next call changes it.
     */
    private InteractionResult use(FrankenMobEntity mob, ItemStack held, boolean sneaking) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.setShiftKeyDown(sneaking);
        return player.gameMode.interact(mob, InteractionHand.MAIN_HAND);
    }

    /**
     * Sums stack sizes of the item over every slot up to getContainerSize, so several partial
     * stacks add up.
     */
    private int count(Item item) {
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            count += player.getInventory().getItem(i).is(item) ? player.getInventory().getItem(i).getCount() : 0;
        }
        return count;
    }

    /**
     * One entry per item entity, so size() counts dropped entities rather than items.
     */
    private List<ItemStack> dropped(Predicate<ItemStack> filter) {
        return level.getEntitiesOfClass(ItemEntity.class, EVERYWHERE).stream().map(ItemEntity::getItem).filter(filter).toList();
    }

    /**
     * Repeats the player's attack until the mob is dead, however many hits that takes.
     */
    private void kill(FrankenMobEntity mob) {
        while (mob.isAlive()) {
            player.attack(mob);
        }
    }

    /**
     * Full saved state without the entity type id; tests use it to edit values before reloading
     * and to compare a reloaded mob against the original.
     */
    private static CompoundTag save(FrankenMobEntity mob) {
        CompoundTag tag = new CompoundTag();
        mob.saveWithoutId(ValueOutput.of(tag));
        return tag;
    }

    /**
     * Changes hunger through a save, edit and reload round trip, so the value passes through the
     * same load code as a saved world, including the cap to 40 that loadingSanitizesBadValues
     * shows.
     */
    private static void setHunger(FrankenMobEntity mob, int hunger) {
        CompoundTag tag = save(mob);
        tag.putInt("Hunger", hunger);
        mob.load(ValueInput.of(tag));
    }

    /**
     * Checks ownership, egg consumption, skill and speed, then, limb by limb, the part stacks,
     * textures and scales an egg-hatched mob gets.
     */
    @Test
    void E01_aSpawnedMobGetsPartsLookAndSpeed() {
        // Skill 18 comes from the egg's TOTAL_QUALITY; speed 0.44 here compares with 0.32 at skill
        // 6 in loadingSanitizesBadValues.
        FrankenMobEntity mob = egg(18);

        assertEquals(player.getUUID(), mob.getOwnerUUID());
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(18, mob.getSkillLevel());
        assertEquals(0.44, mob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        ItemStack[] parts = {mob.getCreationHead(), mob.getCreationTorso(), mob.getCreationLeftArm(), mob.getCreationRightArm(),
                mob.getCreationLeftLeg(), mob.getCreationRightLeg()};
        int[] textures = {mob.getHeadTexIndex(), mob.getBodyTexIndex(), mob.getLeftArmTexIndex(), mob.getRightArmTexIndex(),
                mob.getLeftLegTexIndex(), mob.getRightLegTexIndex()};
        float[] scales = {mob.getHeadScale(), mob.getBodyScale(), mob.getLeftArmScale(), mob.getRightArmScale(),
                mob.getLeftLegScale(), mob.getRightLegScale()};
        // Per limb: a PartItem of quality at least 1, a texture index equal to the source's
        // position in TEXTURES (-1 if absent), creeper allowed only for the head, and a scale
        // between 0.8 and 1.3.
        for (int i = 0; i < 6; i++) {
            String source = parts[i].get(ModComponents.PART_SOURCE);
            assertTrue(parts[i].getItem() instanceof PartItem && parts[i].getOrDefault(ModComponents.PART_QUALITY, 0) >= 1);
            assertEquals(TEXTURES.indexOf(source), textures[i]);
            assertTrue(i == 0 || !"creeper".equals(source), "only the head may come from a creeper");
            assertTrue(scales[i] >= 0.8f && scales[i] <= 1.3f);
        }
    }

    @Test
    void E02_theOwnerFeedsRottenFlesh() {
        FrankenMobEntity mob = egg(6);
        // Hunger 20 leaves room below the cap, so one flesh is accepted; 20 to 32 means one piece
        // adds 12.
        setHunger(mob, 20);
        ItemStack flesh = new ItemStack(Items.ROTTEN_FLESH, 3);

        assertEquals(InteractionResult.SUCCESS, use(mob, flesh, false));

        assertEquals(32, mob.getHunger());
        // One piece is taken per interaction, leaving 2 of 3.
        assertEquals(2, flesh.getCount());
        assertEquals(List.of("fed_rotten_flesh"), actions());
    }

    @Test
    void hungerAndEatingThresholds() {
        FrankenMobEntity mob = egg(6);
        ItemStack flesh = new ItemStack(Items.ROTTEN_FLESH, 3);
        // A freshly hatched mob refuses flesh at the hunger it starts with, and the stack keeps
        // all three pieces.
        assertEquals(InteractionResult.PASS, use(mob, flesh, false));
        assertEquals(3, flesh.getCount());
        // 35 plus 12 would give 47, but the expected 40 shows feeding is capped at 40.
        setHunger(mob, 35);
        use(mob, flesh, false);
        assertEquals(40, mob.getHunger());

        // Sneaking with an empty hand opens the mob's menu; menu slot 9 is the mob's inventory
        // slot 0, as E18 shows, so the 2 flesh go into the mob's own inventory.
        use(mob, ItemStack.EMPTY, true);
        player.containerMenu.setCarried(new ItemStack(Items.ROTTEN_FLESH, 2));
        player.containerMenu.clicked(9, 0, ContainerInput.PICKUP, player);
        player.closeContainer();
        setHunger(mob, 10);
        // 40 - tickCount % 20 lands on a multiple of 20 between 21 and 40 ticks later, e.g.
        // tickCount 7 gives 33 ticks, ending at 40. Hunger 10 reaching 34 is 10 + 2 × 12, and the
        // inventory is empty, so the mob ate both stored pieces on its own.
        game.tick(40 - mob.tickCount % 20);
        assertEquals(34, mob.getHunger());
        assertTrue(mob.getInventory().isEmpty());

        // One attack leaves 29 health; ticking to the next multiple of 80 with hunger 34 gives no
        // regeneration.
        player.attack(mob);
        game.tick(80 - mob.tickCount % 80);
        assertEquals(29.0f, mob.getHealth(), "no regeneration below full hunger");
        // Flesh lifts hunger from 34 to the 40 cap; 80 ticks later health is 30 and hunger 39, so
        // one point healed while one point of hunger went.
        use(mob, flesh, false);
        game.tick(80);
        assertEquals(30.0f, mob.getHealth());
        assertEquals(39, mob.getHunger());

        // With workersUseRottenFlesh off, flesh is refused; finally restores the shared config so
        // later tests see it on again.
        FrankenConfig.get().workersUseRottenFlesh = false;
        try {
            assertEquals(InteractionResult.PASS, use(mob, flesh, false));
        } finally {
            FrankenConfig.get().workersUseRottenFlesh = true;
        }
    }

    @Test
    void E03_toolsSetTheTaskAndComeBack() {
        // Sources alternate witch and skeleton, so the mob has both parts that toolRefusals shows
        // are needed for a bow and for a splash potion.
        FrankenMobEntity mob = built(player.getUUID(), 6, parts(2, "witch", "skeleton"));
        // Each row holds a tool path, the task it should assign and text the owner's message must
        // contain.
        Object[][] steps = {{"iron_pickaxe", Task.MINING, "goes mining"}, {"stone_axe", Task.CHOPPING, "goes chopping"},
                {"iron_hoe", Task.FARMING, "goes farming"}, {"iron_sword", Task.FIGHTING, "guards you"},
                {"bow", Task.FIGHTING, "takes aim"}, {"splash_potion", Task.FIGHTING, "prepares potions"}};
        Item previous = null;
        for (Object[] step : steps) {
            Item tool = item((String) step[0]);
            // Each new tool becomes both work item and main-hand item, leaves the player with
            // none, and sends the previous tool back into the inventory.
            use(mob, new ItemStack(tool), false);

            assertEquals(step[1], mob.getAssignedTask());
            assertTrue(mob.getWorkItem().is(tool) && mob.getMainHandItem().is(tool));
            assertTrue(lastMessage(player).contains((String) step[2]), lastMessage(player));
            assertEquals(0, count(tool));
            if (previous != null) {
                assertEquals(1, count(previous), "the old tool is given back");
            }
            previous = tool;
        }
        // Six assignments still give one entry, since job_assigned has a single listener.
        assertEquals(List.of("job_assigned"), actions());
    }

    @Test
    void sneakingCyclesMiningStyleAndFighterModeWithoutTakingTheTool() {
        FrankenMobEntity mob = built(player.getUUID(), 6, parts(2, "witch"));
        ItemStack pickaxe = new ItemStack(item("iron_pickaxe"));
        // Sneaking with a pickaxe cycles Tunnel, Area, Target Hunt and wraps back to Tunnel,
        // without taking the pickaxe or setting a task.
        for (String style : new String[] {"Tunnel north", "Area", "Target Hunt", "Tunnel north"}) {
            use(mob, pickaxe, true);
            assertTrue(lastMessage(player).endsWith("mining style: " + style + "."), lastMessage(player));
        }
        assertEquals(1, pickaxe.getCount());
        assertEquals(Task.NONE, mob.getAssignedTask());

        // Yaw 90 faces west on the vanilla rotation scale, so the tunnel direction follows the
        // player's facing at the moment the pickaxe is handed over.
        player.setYRot(90.0f);
        use(mob, pickaxe, false);
        assertTrue(lastMessage(player).endsWith("Style: Tunnel west."), lastMessage(player));

        // Sneaking with a sword or a splash potion switches fighter and mage modes; the task
        // remains MINING after both.
        use(mob, new ItemStack(item("iron_sword")), true);
        assertTrue(lastMessage(player).endsWith("fighter mode: Patrol Area."), lastMessage(player));
        use(mob, new ItemStack(Items.SPLASH_POTION), true);
        assertTrue(lastMessage(player).endsWith("mage mode: Guard Owner."), lastMessage(player));
        assertEquals(Task.MINING, mob.getAssignedTask());
    }

    @Test
    void toolRefusals() {
        // A mob of only zombie parts refuses a bow, and a skeleton-only mob refuses a splash
        // potion; both stacks keep their count and the skeleton gets no task.
        FrankenMobEntity zombie = built(player.getUUID(), 6, parts(1, "zombie"));
        ItemStack bow = new ItemStack(Items.BOW);
        use(zombie, bow, false);
        assertTrue(lastMessage(player).contains("needs a skeleton part"), lastMessage(player));
        FrankenMobEntity skeleton = built(player.getUUID(), 6, parts(2, "skeleton"));
        ItemStack potion = new ItemStack(Items.SPLASH_POTION);
        use(skeleton, potion, false);
        assertTrue(lastMessage(player).contains("needs a witch part"), lastMessage(player));
        assertEquals(Task.NONE, skeleton.getAssignedTask());
        assertEquals(List.of(1, 1), List.of(bow.getCount(), potion.getCount()));

        // Once the skeleton holds a bow, a shield is refused, stays with the player, and the mob's
        // offhand stays empty.
        use(skeleton, bow, false);
        ItemStack shield = new ItemStack(Items.SHIELD);
        use(skeleton, shield, false);
        assertTrue(lastMessage(player).contains("cannot aim a bow and hide behind a shield"), lastMessage(player));
        assertEquals(1, shield.getCount());
        assertTrue(skeleton.getItemBySlot(EquipmentSlot.OFFHAND).isEmpty());

        // A mob owned by a random UUID returns PASS, takes no task and leaves the pickaxe with the
        // player.
        FrankenMobEntity strangers = built(UUID.randomUUID(), 6, parts(1, "zombie"));
        ItemStack pickaxe = new ItemStack(item("iron_pickaxe"));
        assertEquals(InteractionResult.PASS, use(strangers, pickaxe, false));
        assertEquals(Task.NONE, strangers.getAssignedTask());
        assertEquals(1, pickaxe.getCount());
    }

    @Test
    void E04_aConfiguredCodexMakesABuilder() {
        // The schematic table is placed at (0, 0, 3); its position goes into the codex along with
        // a schematic path, an anchor and a last argument of 0.
        BlockPos tablePos = new BlockPos(0, 0, 3);
        useOn(player, new ItemStack(ModBlocks.FRANKEN_SCHEMATIC_TABLE.asItem()), tablePos);
        FrankenSchematicTableBlockEntity table = (FrankenSchematicTableBlockEntity) level.getBlockEntity(tablePos);
        FrankenMobEntity mob = egg(6);
        // Mining is assigned first so the test can check that the pickaxe comes back when building
        // takes over.
        use(mob, new ItemStack(item("iron_pickaxe")), false);
        ItemStack codex = new ItemStack(ModItems.FRANKEN_CODEX);
        FrankenCodexItem.configure(codex, "house.nbt", new BlockPos(5, 0, 5), 0);
        FrankenCodexItem.setTablePos(codex, tablePos);

        // After the hand-over: task BUILDING, table and mob bound to each other, a writable book
        // in the main hand, the pickaxe returned and the codex kept by the player.
        use(mob, codex, false);

        assertEquals(Task.BUILDING, mob.getAssignedTask());
        assertEquals(tablePos, mob.getBuilderTablePos());
        assertEquals(mob.getUUID(), table.getAssignedMobUUID());
        assertTrue(mob.getMainHandItem().is(Items.WRITABLE_BOOK));
        assertEquals(1, count(item("iron_pickaxe")));
        assertEquals(1, codex.getCount());
        assertTrue(lastMessage(player).contains("studies the plan"), lastMessage(player));

        // A second hand-over followed by death checks that the displayed book shows up neither in
        // the inventory nor on the ground.
        use(mob, codex, false);
        kill(mob);
        game.tick(10);
        assertEquals(0, count(Items.WRITABLE_BOOK) + dropped(stack -> stack.is(Items.WRITABLE_BOOK)).size(), "the shown book is no item");
    }

    @Test
    void codexRefusals() {
        // Missing codex settings are reported one at a time, schematic first, then anchor, then
        // table position; the mob stays unassigned with no table throughout.
        FrankenMobEntity mob = egg(6);
        ItemStack codex = new ItemStack(ModItems.FRANKEN_CODEX);
        use(mob, codex, false);
        assertTrue(lastMessage(player).startsWith("Select a schematic"), lastMessage(player));
        FrankenCodexItem.setSchematicPath(codex, "house.nbt");
        use(mob, codex, false);
        assertTrue(lastMessage(player).startsWith("Set the build anchor"), lastMessage(player));
        FrankenCodexItem.setAnchor(codex, new BlockPos(5, 0, 5));
        use(mob, codex, false);
        assertTrue(lastMessage(player).startsWith("This codex has no table position"), lastMessage(player));
        assertEquals(Task.NONE, mob.getAssignedTask());
        assertNull(mob.getBuilderTablePos());
    }

    @Test
    void E05_shieldChestAndBlockInHand() {
        // A shield goes to the offhand and the whole stack is taken.
        FrankenMobEntity mob = egg(6);
        ItemStack shield = new ItemStack(Items.SHIELD);
        use(mob, shield, false);
        assertTrue(mob.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.SHIELD));
        assertTrue(shield.isEmpty());

        BlockPos chestPos = new BlockPos(1, 0, -2);
        // A chest placed nearby, then a chest item handed over, binds that chest as the deposit
        // target.
        useOn(player, new ItemStack(Blocks.CHEST.asItem()), chestPos);
        use(mob, new ItemStack(Blocks.CHEST.asItem()), false);
        assertEquals(chestPos, mob.getDepositTarget());
        assertTrue(lastMessage(player).endsWith("deposit chest bound."));

        // Any other block becomes a work target; "(1/1)" shows one target held out of the single
        // slot a skill-6 mob has.
        use(mob, new ItemStack(Blocks.STONE.asItem()), false);
        assertSame(Blocks.STONE, mob.getWorkTargetBlock());
        assertTrue(lastMessage(player).endsWith("(1/1)."), lastMessage(player));
        assertEquals(List.of("deposit_bound", "target_set"), actions());
    }

    @Test
    void theTargetDisplayIsNoItemAndLeavesAShieldAlone() {
        // game.tick(2) lets the mob update after the target is set; a shield handed over later
        // must return no stone to the player and must end up in the offhand.
        Item stone = Blocks.STONE.asItem();
        FrankenMobEntity shielded = egg(6);
        use(shielded, new ItemStack(item("iron_pickaxe")), false);
        use(shielded, new ItemStack(stone), false);
        game.tick(2);
        use(shielded, new ItemStack(Items.SHIELD), false);
        assertEquals(0, count(stone), "the shown target is no old shield");
        game.tick(2);
        assertTrue(shielded.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.SHIELD));

        // A mob with a target and no shield that dies drops no stone item.
        FrankenMobEntity bare = egg(6);
        use(bare, new ItemStack(item("iron_pickaxe")), false);
        use(bare, new ItemStack(stone), false);
        game.tick(2);
        kill(bare);
        game.tick(10);
        assertEquals(0, dropped(stack -> stack.is(stone)).size());
    }

    @Test
    void blocksInHandRules() {
        // A barrel item with only a chest nearby finds no match, so the item has to match the
        // container block's type.
        FrankenMobEntity mob = egg(6);
        useOn(player, new ItemStack(Blocks.CHEST.asItem()), new BlockPos(1, 0, -2));
        use(mob, new ItemStack(Blocks.BARREL.asItem()), false);
        assertEquals("No matching chest or barrel found nearby.", lastMessage(player));
        assertNull(mob.getDepositTarget());

        // With skill 6's single slot, dirt replaces stone and slot 1 reads as air.
        use(mob, new ItemStack(Blocks.STONE.asItem()), false);
        use(mob, new ItemStack(Blocks.DIRT.asItem()), false);
        assertEquals(Blocks.DIRT, mob.getWorkTargetBlock(0));
        assertEquals(Blocks.AIR, mob.getWorkTargetBlock(1));

        // At skill 18 three targets are kept; after stone, dirt, granite, stone, diorite the
        // result is the three most recent, granite, stone, diorite, in that order.
        FrankenMobEntity skilled = egg(18);
        for (String block : new String[] {"stone", "dirt", "granite", "stone", "diorite"}) {
            use(skilled, new ItemStack(item(block)), false);
        }
        assertEquals(List.of(Blocks.GRANITE, Blocks.STONE, Blocks.DIORITE),
                List.of(skilled.getWorkTargetBlock(0), skilled.getWorkTargetBlock(1), skilled.getWorkTargetBlock(2)));
    }

    @Test
    void E06_emptyHandMenuAndNameTag() {
        // An empty hand toggles staying on, then off again.
        FrankenMobEntity mob = egg(6);
        use(mob, ItemStack.EMPTY, false);
        assertTrue(mob.isStaying());
        assertTrue(lastMessage(player).endsWith("stays put."));
        use(mob, ItemStack.EMPTY, false);
        assertFalse(mob.isStaying());
        // A stone target is set so the menu has a target slot to clear later.
        use(mob, new ItemStack(Blocks.STONE.asItem()), false);

        // The pickaxe sits in inventory slot 1; menu slot size() - 8 is the second of the last
        // nine slots, and clicking it puts the pickaxe on the cursor.
        player.getInventory().setItem(1, new ItemStack(item("iron_pickaxe")));
        use(mob, ItemStack.EMPTY, true);
        FrankenMobMenu menu = (FrankenMobMenu) player.containerMenu;
        menu.clicked(menu.slots.size() - 8, 0, ContainerInput.PICKUP, player);
        // Placing it in TOOL_SLOT assigns mining like a hand-over; the first target slot clears
        // the target and leaves the cursor empty; clicking TOOL_SLOT again takes the pickaxe back
        // and resets the task to NONE.
        menu.clicked(FrankenMobMenu.TOOL_SLOT, 0, ContainerInput.PICKUP, player);
        assertEquals(Task.MINING, mob.getAssignedTask());
        assertTrue(mob.getMainHandItem().is(item("iron_pickaxe")));
        menu.clicked(FrankenMobMenu.TARGET_SLOT_START, 0, ContainerInput.PICKUP, player);
        assertFalse(mob.hasWorkTargetBlock());
        assertTrue(menu.getCarried().isEmpty(), "a target slot gives nothing back");
        menu.clicked(FrankenMobMenu.TOOL_SLOT, 0, ContainerInput.PICKUP, player);
        assertEquals(Task.NONE, mob.getAssignedTask());
        player.closeContainer();

        // A name tag with a custom name renames the mob and is used up.
        ItemStack nameTag = new ItemStack(Items.NAME_TAG);
        nameTag.set(DataComponents.CUSTOM_NAME, Component.literal("Igor"));
        use(mob, nameTag, false);
        assertEquals("Igor", mob.getWorkerName());
        assertTrue(nameTag.isEmpty());
        assertTrue(actions().contains("named_mob"));
    }

    @Test
    void E16_armourAurasAndBeacon() {
        // Quality-3 zombie parts, with head and torso marked reused and the torso raised to
        // quality 5; the owner's effects checked at the end depend on these reused parts.
        ItemStack[] parts = parts(3, "zombie");
        parts[0].set(ModComponents.REUSED_PART, true);
        parts[1].set(ModComponents.REUSED_PART, true);
        parts[1].set(ModComponents.PART_QUALITY, 5);
        FrankenMobEntity mob = built(player.getUUID(), 6, parts);
        // An iron chestplate dropped at the mob is worn within 10 ticks; a diamond one then
        // replaces it, and the iron piece is left as one dropped entity.
        level.addFreshEntity(new ItemEntity(level, mob.getX(), mob.getY(), mob.getZ(), new ItemStack(Items.IRON_CHESTPLATE)));
        game.tick(10);
        assertTrue(mob.getItemBySlot(EquipmentSlot.CHEST).is(Items.IRON_CHESTPLATE));
        level.addFreshEntity(new ItemEntity(level, mob.getX(), mob.getY(), mob.getZ(), new ItemStack(Items.DIAMOND_CHESTPLATE)));
        game.tick(10);
        assertTrue(mob.getItemBySlot(EquipmentSlot.CHEST).is(Items.DIAMOND_CHESTPLATE));
        assertEquals(1, dropped(stack -> stack.is(Items.IRON_CHESTPLATE)).size(), "the worse piece is dropped");

        // A 3×3 iron base under a beacon at (4, 0, 0) with Speed as the primary power; 160 ticks
        // covers two of the beacon's 80-tick updates.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(3, -1, -1), new BlockPos(5, -1, 1))) {
            level.setBlockAndUpdate(pos, Blocks.IRON_BLOCK.defaultBlockState());
        }
        level.setBlockAndUpdate(new BlockPos(4, 0, 0), Blocks.BEACON.defaultBlockState());
        ((BeaconBlockEntity) level.getBlockEntity(new BlockPos(4, 0, 0))).setPowers(MobEffects.SPEED, null);
        game.tick(160);

        assertTrue(mob.hasEffect(MobEffects.SPEED));
        assertEquals(1, player.getEffect(MobEffects.RESISTANCE).getAmplifier(), "the quality-5 torso wins");
        assertFalse(player.hasEffect(MobEffects.NIGHT_VISION));
    }

    @Test
    void E17_deathTellsTheOwnerSalvagesPartsAndDropsItemsLater() {
        // A pickaxe is handed over so the test can see when it drops after death.
        FrankenMobEntity mob = egg(6);
        use(mob, new ItemStack(item("iron_pickaxe")), false);
        BlockPos where = mob.blockPosition();

        kill(mob);

        // The owner's message names the mob and its block position written as x, y, z.
        assertTrue(lastMessage(player).contains("Franken") && lastMessage(player).contains(where.getX() + ", " + where.getY() + ", " + where.getZ()),
                lastMessage(player));
        // With the config as it stands, one to three parts are salvaged, each marked as reused.
        List<ItemStack> salvaged = dropped(stack -> stack.getItem() instanceof PartItem);
        assertTrue(salvaged.size() >= 1 && salvaged.size() <= 3);
        assertTrue(salvaged.stream().allMatch(stack -> stack.getOrDefault(ModComponents.REUSED_PART, false)));
        assertTrue(actions().contains("killed_own_mob"));
        // The held pickaxe is absent at the moment of death and lies on the ground 10 ticks later.
        assertEquals(0, dropped(stack -> stack.is(item("iron_pickaxe"))).size());
        game.tick(10);
        assertEquals(1, dropped(stack -> stack.is(item("iron_pickaxe"))).size());
    }

    /**
     * Overrides the shared config's per-quality salvage chances and drop cap, runs one death in a
     * fresh game from start(), and counts dropped parts; finally restores both fields even when an
     * assertion fails.
     */
    private int partsSalvaged(float[] chances, int cap, int quality) {
        FrankenConfig.Config config = FrankenConfig.get();
        float[] oldChances = config.creationPartSalvageChancesByQuality;
        int oldCap = config.maxCreationPartDropsOnDeath;
        config.creationPartSalvageChancesByQuality = chances;
        config.maxCreationPartDropsOnDeath = cap;
        try {
            start();
            kill(built(player.getUUID(), 6, parts(quality, "zombie")));
            return dropped(stack -> stack.getItem() instanceof PartItem).size();
        } finally {
            config.creationPartSalvageChancesByQuality = oldChances;
            config.maxCreationPartDropsOnDeath = oldCap;
        }
    }

    @Test
    void salvageCapsOnDeath() {
        // All-certain chances with cap 0 give no parts, so the cap overrides even the one
        // guaranteed part below.
        assertEquals(0, partsSalvaged(new float[] {1, 1, 1, 1, 1, 1}, 0, 1));
        // All-certain chances with cap 2 give exactly two of the six parts.
        assertEquals(2, partsSalvaged(new float[] {1, 1, 1, 1, 1, 1}, 2, 1));
        // Zero chances with cap 6 still give one part.
        assertEquals(1, partsSalvaged(new float[] {0, 0, 0, 0, 0, 0}, 6, 1), "one part is always salvaged");
        // Quality 9 indexes past the six entries, so the last chance, 1, applies and all six parts
        // drop.
        assertEquals(6, partsSalvaged(new float[] {0, 0, 0, 0, 0, 1}, 6, 9), "a quality past the table uses its last chance");
    }

    @Test
    void E18_saveAndLoadKeepsTheState() {
        // Alternating piglin and witch parts at quality 4, left arm reused, skill 18.
        ItemStack[] parts = parts(4, "piglin", "witch");
        parts[2].set(ModComponents.REUSED_PART, true);
        FrankenMobEntity mob = built(player.getUUID(), 18, parts);
        // Sneaking with the pickaxe sets style Tunnel; the plain hand-over assigns mining, stone
        // sets the target, an empty hand makes the mob stay, and 20 cobblestone reach inventory
        // slot 0 through menu slot 9.
        use(mob, new ItemStack(item("iron_pickaxe")), true);
        use(mob, new ItemStack(item("iron_pickaxe")), false);
        use(mob, new ItemStack(Blocks.STONE.asItem()), false);
        use(mob, ItemStack.EMPTY, false);
        setHunger(mob, 17);
        use(mob, ItemStack.EMPTY, true);
        player.containerMenu.setCarried(new ItemStack(Blocks.COBBLESTONE.asItem(), 20));
        player.containerMenu.clicked(9, 0, ContainerInput.PICKUP, player);
        player.closeContainer();
        CompoundTag tag = save(mob);

        // A fresh mob loaded from the tag has to save back to an identical tag; each field is then
        // checked on its own.
        FrankenMobEntity loaded = ModEntities.FRANKEN_MOB.create(level);
        loaded.load(ValueInput.of(tag));

        assertEquals(tag, save(loaded));
        assertEquals(mob.getUUID(), loaded.getUUID());
        assertEquals(player.getUUID(), loaded.getOwnerUUID());
        assertEquals(Task.MINING, loaded.getAssignedTask());
        assertEquals(FrankenMobEntity.MiningStyle.TUNNEL, loaded.getMiningStyle());
        // Staying and the work anchor both survive the round trip.
        assertTrue(loaded.isStaying() && loaded.getWorkAnchor().equals(mob.getWorkAnchor()));
        assertEquals(Blocks.STONE, loaded.getWorkTargetBlock());
        assertEquals(18, loaded.getSkillLevel());
        assertEquals(0.44, loaded.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(17, loaded.getHunger());
        assertTrue(loaded.getWorkItem().is(item("iron_pickaxe")) && loaded.getMainHandItem().is(item("iron_pickaxe")));
        assertEquals(20, loaded.getInventory().getItem(0).getCount());
        assertTrue(ItemStack.isSameItemSameComponents(parts[2], loaded.getCreationLeftArm()));
        assertEquals(mob.getBodyScale(), loaded.getBodyScale());
        // The torso, second in parts(), comes from witch, so the body texture is witch's index.
        assertEquals(TEXTURES.indexOf("witch"), loaded.getBodyTexIndex());
    }

    @Test
    void loadingSanitizesBadValues() {
        // Corrupt values go into a saved tag: unknown task 99, hunger 500, skill 2, NaN and 9.0
        // scales, "up" as tunnel direction, and a target list with a malformed and an unknown id.
        CompoundTag tag = save(egg(6));
        tag.putInt("AssignedTask", 99);
        tag.putInt("Hunger", 500);
        tag.putInt("SkillLevel", 2);
        tag.putFloat("HeadScale", Float.NaN);
        tag.putFloat("BodyScale", 9.0f);
        tag.putString("TunnelDirection", "up");
        tag.putString("WorkTargetBlocks", "minecraft:stone,Not An Id!,minecraft:no_such_block,minecraft:dirt");

        FrankenMobEntity loaded = ModEntities.FRANKEN_MOB.create(level);
        loaded.load(ValueInput.of(tag));

        // Expected: task NONE, hunger capped at 40, skill raised to 6 with its 0.32 speed, NaN
        // scale reset to 1.0, 9.0 capped at 3.0, direction north, and bad ids skipped; with skill
        // 6's single slot only dirt, the last valid id, remains.
        assertEquals(Task.NONE, loaded.getAssignedTask());
        assertEquals(40, loaded.getHunger());
        assertEquals(6, loaded.getSkillLevel());
        assertEquals(0.32, loaded.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(1.0f, loaded.getHeadScale());
        assertEquals(3.0f, loaded.getBodyScale());
        assertEquals(Direction.NORTH, loaded.getTunnelDirection());
        assertEquals(List.of(Blocks.DIRT, Blocks.AIR), List.of(loaded.getWorkTargetBlock(0), loaded.getWorkTargetBlock(1)));
    }

    @Test
    void S10_followersChangeDimensionWithTheOwner() {
        // Four mobs: a follower, one told to stay, one switched to sword patrol mode, and one
        // owned by another UUID.
        FrankenMobEntity follower = egg(6);
        FrankenMobEntity stayer = egg(6);
        use(stayer, ItemStack.EMPTY, false);
        FrankenMobEntity patrol = egg(6);
        use(patrol, new ItemStack(item("iron_sword")), false);
        use(patrol, new ItemStack(item("iron_sword")), true);
        FrankenMobEntity strangers = built(UUID.randomUUID(), 6, parts(1, "zombie"));
        ServerLevel nether = game.server().getLevel(Level.NETHER);

        // Teleporting the owner to (8, 70, 8) in the Nether brings only the follower, placed at
        // the owner's position; the other three stay in the overworld in spawn order.
        player.teleport(new TeleportTransition(nether, new Vec3(8, 70, 8), Vec3.ZERO, 0.0f, 0.0f, TeleportTransition.DO_NOTHING));

        List<FrankenMobEntity> moved = nether.getEntitiesOfClass(FrankenMobEntity.class, EVERYWHERE);
        assertEquals(List.of(follower.getUUID()), moved.stream().map(FrankenMobEntity::getUUID).toList());
        assertEquals(new Vec3(8, 70, 8), moved.get(0).position());
        assertEquals(List.of(stayer, patrol, strangers), level.getEntitiesOfClass(FrankenMobEntity.class, EVERYWHERE));
    }
}
