/*
 * Tests the assembly ritual. The player uses six part items on an armor stand, and a lightning
 * bolt near a lightning rod then turns the stand into a FrankenMob owned by the nearest player.
 * The tests check chat messages, the title packets sent to the player and the guide and assembly
 * criteria. They also cover the cases where attaching a part or the strike is refused. After each
 * test the config file is deleted and reloaded, so limits set by one test do not reach the next.
 */
package net.norveto;

import static net.norveto.ServerJobsTest.listen;
import static net.norveto.TestGame.lastMessage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.norveto.advancement.GuideActionTrigger;
import net.norveto.advancement.MobAssembledTrigger;
import net.norveto.advancement.ModCriteria;
import net.norveto.entity.FrankenMobEntity;
import net.norveto.item.ModComponents;
import net.norveto.item.ModItems;

class RitualTest {
    /**
     * SLOTS and PARTS are parallel by index: head on HEAD, torso on CHEST, left arm on MAINHAND,
     * right arm on OFFHAND, left leg on LEGS and right leg on FEET; body and S05 rely on this
     * order.
     */
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.MAINHAND,
            EquipmentSlot.OFFHAND, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final Item[] PARTS = {ModItems.FRANKEN_HEAD, ModItems.FRANKEN_TORSO, ModItems.FRANKEN_LEFT_ARM,
            ModItems.FRANKEN_RIGHT_ARM, ModItems.FRANKEN_LEFT_LEG, ModItems.FRANKEN_RIGHT_LEG};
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
        Files.deleteIfExists(ServerJobsTest.configFile());
        FrankenConfig.load();
    }

    /**
     * Builds one part item carrying its source mob and quality components.
     */
    private static ItemStack part(Item item, String source, int quality) {
        ItemStack stack = new ItemStack(item);
        stack.set(ModComponents.PART_SOURCE, source);
        stack.set(ModComponents.PART_QUALITY, quality);
        return stack;
    }

    private ArmorStand stand(BlockPos pos) {
        ArmorStand stand = new ArmorStand(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(stand);
        return stand;
    }

    /** A stand dressed as a command would, with the given part qualities in slot order. */
    private ArmorStand body(BlockPos pos, int... qualities) {
        ArmorStand stand = stand(pos);
        for (int i = 0; i < 6; i++) stand.setItemSlot(SLOTS[i], part(PARTS[i], i == 0 ? "creeper" : "zombie", qualities[i]));
        return stand;
    }

    /**
     * The stack object itself goes in the main hand, so a test can read afterwards what was used
     * up.
     */
    private void use(ItemStack held, ArmorStand stand) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.gameMode.interact(stand, InteractionHand.MAIN_HAND);
    }

    private void rod(BlockPos pos) {
        level.setBlockAndUpdate(pos, Blocks.LIGHTNING_ROD.unaffected().defaultBlockState());
    }

    private void strike(BlockPos pos) {
        // The bolt is moved to the block center and added to the level; the tests check its
        // effects straight after, with no tick between.
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        bolt.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(bolt);
    }

    private List<FrankenMobEntity> mobs() {
        // Scans every entity in the level, so it finds raised mobs wherever they stand.
        return level.getAllEntities().stream().filter(FrankenMobEntity.class::isInstance).map(FrankenMobEntity.class::cast).toList();
    }

    @Test
    void S05_partsGoOnTheStandSlotBySlot() {
        // Listeners for the three guide steps, expected to complete in this order.
        GuideActionTrigger.TriggerInstance attached = listen(player, "part_attached");
        GuideActionTrigger.TriggerInstance complete = listen(player, "body_complete");
        GuideActionTrigger.TriggerInstance ready = listen(player, "body_ready");
        ArmorStand stand = stand(new BlockPos(0, 1, 0));
        rod(new BlockPos(5, 1, 0));
        ItemStack heads = part(ModItems.FRANKEN_HEAD, "zombie", 1);
        // A stack of two heads: one goes onto the stand and one stays in hand.
        heads.setCount(2);
        use(heads, stand);
        assertEquals(1, stand.getItemBySlot(EquipmentSlot.HEAD).getCount());
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals("Franken part attached.", lastMessage(player));
        // A bare-hand use on an incomplete stand lists the missing parts in slot order.
        use(ItemStack.EMPTY, stand);
        assertEquals("Missing Franken parts: torso, left arm, right arm, left leg, right leg.", lastMessage(player));
        // The remaining parts come from skeletons with quality 2, so their source may differ from
        // the zombie head.
        for (int i = 1; i < 6; i++) use(part(PARTS[i], "skeleton", 2), stand);
        for (int i = 0; i < 6; i++) assertTrue(stand.getItemBySlot(SLOTS[i]).is(PARTS[i]));
        assertEquals("The body is ready. The storm need only answer.", lastMessage(player));
        assertEquals(List.of(attached, complete, ready), ModCriteria.GUIDE_ACTION.getCompleted(player));
    }

    @Test
    void S06_lightningAtARodBringsTheNearestPlayersBodyToLife() {
        // Registers an assembly criterion for the player, which is expected among the completed
        // ones after the strike.
        MobAssembledTrigger.TriggerInstance assembled = new MobAssembledTrigger.TriggerInstance(Optional.empty(), 16, 2, 1, true, false, 1);
        ModCriteria.MOB_ASSEMBLED.addPlayerListener(player, assembled);
        // The other player stands 15 blocks from the stand and the owner stands 6, so the owner is
        // the nearest.
        ServerPlayer far = new ServerPlayer(game.server(), level, "Far");
        far.setPos(0.5, 1, 15.5);
        level.addFreshEntity(far);
        player.setPos(0.5, 1, 6.5);
        // The qualities 5, 1, 2, 3, 4 and 1 sum to 16, the skill level checked below.
        ArmorStand stand = body(new BlockPos(0, 1, 0), 5, 1, 2, 3, 4, 1);
        stand.setCustomName(Component.literal("Igor"));
        // The rod is 2 blocks east of the stand, and the bolt strikes 2 blocks further east.
        rod(new BlockPos(2, 1, 0));
        strike(new BlockPos(4, 1, 0));
        FrankenMobEntity mob = mobs().get(0);
        assertEquals(16, mob.getSkillLevel());
        assertEquals(player.getUUID(), mob.getOwnerUUID());
        assertEquals(new BlockPos(0, 1, 0), mob.blockPosition());
        assertTrue(stand.isRemoved());
        assertEquals("Igor lives! Skill level: 16 / 30.", lastMessage(player));
        // The first three packets sent are the title timing, the title and the subtitle, in that
        // order.
        assertEquals(List.of(new ClientboundSetTitlesAnimationPacket(10, 60, 20)), player.connection.sentPackets.subList(0, 1));
        assertEquals("IT'S ALIVE", ((ClientboundSetTitleTextPacket) player.connection.sentPackets.get(1)).text().getString());
        assertEquals("The spark takes hold.", ((ClientboundSetSubtitleTextPacket) player.connection.sentPackets.get(2)).text().getString());
        assertEquals(List.of(), far.getReceivedMessages());
        assertEquals(List.of(assembled), ModCriteria.MOB_ASSEMBLED.getCompleted(player));
        // With a limit of one owned mob, a second complete body is not raised: its stand stays and
        // the mob count stays at 1.
        ServerJobsTest.config("{\"maxOwnedMobsPerPlayer\": 1}");
        ArmorStand second = body(new BlockPos(0, 1, 3), 1, 1, 1, 1, 1, 1);
        strike(new BlockPos(4, 1, 0));
        assertEquals("The ritual fizzles. You already own 1 Frankenmob.", lastMessage(player));
        assertFalse(second.isRemoved());
        assertEquals(1, mobs().size());
    }

    @Test
    void attachingRefusesFilledSlotsMixedHistoryAndOtherItems() {
        ArmorStand stand = stand(new BlockPos(0, 1, 0));
        use(part(ModItems.FRANKEN_HEAD, "zombie", 1), stand);
        ItemStack husk = part(ModItems.FRANKEN_HEAD, "husk", 1);
        // The head slot is taken, so the husk head is refused and not used up.
        use(husk, stand);
        assertEquals("That armor stand already has a Franken part there.", lastMessage(player));
        assertEquals("zombie", stand.getItemBySlot(EquipmentSlot.HEAD).get(ModComponents.PART_SOURCE));
        assertEquals(1, husk.getCount());
        ItemStack reclaimed = part(ModItems.FRANKEN_TORSO, "zombie", 1);
        // A reclaimed torso cannot join a stand that already holds a fresh head.
        reclaimed.set(ModComponents.REUSED_PART, true);
        use(reclaimed, stand);
        assertEquals("Two memories contend in the same flesh. Build with only fresh parts, or only reclaimed parts.", lastMessage(player));
        assertTrue(stand.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        // Other items and off-hand uses draw no message at all, so the message count stays the
        // same.
        int heard = player.getReceivedMessages().size();
        use(new ItemStack(Items.TORCH), stand);
        player.gameMode.interact(stand, InteractionHand.OFF_HAND);
        assertEquals(heard, player.getReceivedMessages().size());
        assertTrue(stand.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty());
        // In creative mode the part is attached without using up the held stack.
        player.getAbilities().instabuild = true;
        ItemStack torso = part(ModItems.FRANKEN_TORSO, "zombie", 1);
        use(torso, stand);
        assertEquals(1, torso.getCount());
        assertTrue(stand.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.FRANKEN_TORSO));
    }

    @Test
    void lightningLeavesDividedIncompleteAndRodlessBodiesAlone() {
        ArmorStand divided = body(new BlockPos(0, 1, 0), 1, 1, 1, 1, 1, 1);
        // Only the feet are reclaimed, which divides this body.
        divided.getItemBySlot(EquipmentSlot.FEET).set(ModComponents.REUSED_PART, true);
        ArmorStand incomplete = body(new BlockPos(0, 1, 3), 1, 1, 1, 1, 1, 1);
        incomplete.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        // The third body is about 40 blocks from the rod placed later at (2, 1, 1).
        ArmorStand rodless = body(new BlockPos(40, 1, 0), 1, 1, 1, 1, 1, 1);
        use(ItemStack.EMPTY, divided);
        assertEquals("The body is divided: fresh flesh and reclaimed flesh cannot share one creation.", lastMessage(player));
        use(ItemStack.EMPTY, rodless);
        assertEquals("The body is complete, but it needs a lightning rod within 8 blocks.", lastMessage(player));
        // The rod is near the first two bodies; the strike reports the divided body failing, and
        // neither body is raised.
        rod(new BlockPos(2, 1, 1));
        strike(new BlockPos(2, 1, 5));
        assertEquals("The ritual fails. Fresh flesh and reclaimed flesh will not answer the same call.", lastMessage(player));
        // At the third body, a strike with no rod does nothing, and so does one after a rod is
        // placed 6 blocks from the stand with the bolt 5 blocks past it.
        strike(new BlockPos(40, 1, 0));
        rod(new BlockPos(40, 1, 6));
        strike(new BlockPos(40, 1, 11));
        assertEquals(List.of(), mobs());
        assertFalse(divided.isRemoved() || incomplete.isRemoved() || rodless.isRemoved());
        // The divided stand keeps its parts.
        assertTrue(divided.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.FRANKEN_HEAD));
    }
}
