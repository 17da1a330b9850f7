/*
 * Adds two lore features, installed by register(). A chance-gated pool adds a special written book
 * to the built-in woodland mansion loot table. A server-side hint fires when a player uses a
 * lightning rod item on a block with an empty armor stand nearby. The book's text and presentation
 * come from modernPrometheusBook(), which is public so other code can build the same content.
 * Neither hook keeps state between calls.
 */
package net.norveto;

import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetComponentsFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.phys.AABB;

public final class LoreHandler {
    /**
     * Chance, from 0 to 1, that the added pool produces anything on a given roll of the mansion
     * table; 0.22 means about 22 rolls in 100 get the book on top of their usual loot.
     */
    private static final float MANSION_BOOK_CHANCE = 0.22F;
    /**
     * Written into the book's item model component so the dropped book uses this model instead of
     * the default written-book model.
     */
    private static final Identifier MODERN_PROMETHEUS_MODEL = Identifier.fromNamespaceAndPath("norveto", "modern_prometheus");

    private LoreHandler() {
    }

    /**
     * Each listener is appended to its event, so a second call would add a second book pool and
     * send the hint twice.
     */
    public static void register() {
        registerMansionBookLoot();
        registerLightningRodHint();
    }

    private static void registerMansionBookLoot() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, holder) -> {
            // Leaves every other table untouched, and skips a mansion table whose source is not
            // built-in, such as one replaced by a data pack.
            if (!source.isBuiltin() || !BuiltInLootTables.WOODLAND_MANSION.equals(key)) {
                return;
            }

            // The random-chance condition sits on the pool, so the whole single roll is skipped
            // when it fails; the three functions stamp the fixed book content, model and glint
            // override onto the item.
            tableBuilder.withPool(
                LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0F))
                    .when(LootItemRandomChanceCondition.randomChance(MANSION_BOOK_CHANCE))
                    .add(
                        LootItem.lootTableItem(Items.WRITTEN_BOOK)
                            .apply(SetComponentsFunction.setComponent(DataComponents.WRITTEN_BOOK_CONTENT, modernPrometheusBook()))
                            .apply(SetComponentsFunction.setComponent(DataComponents.ITEM_MODEL, MODERN_PROMETHEUS_MODEL))
                            .apply(SetComponentsFunction.setComponent(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, false))
                    )
            );
        });
    }

    private static void registerLightningRodHint() {
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            // The callback can fire for each hand, so it acts only on the server and only for the
            // main hand; this keeps it to at most one message per click.
            if (level.isClientSide() || hand != InteractionHand.MAIN_HAND) {
                return InteractionResult.PASS;
            }
            if (!Items.LIGHTNING_ROD.asList().contains(player.getItemInHand(hand).getItem())) {
                return InteractionResult.PASS;
            }
            // The rod would sit against the clicked face; clicking the top of the block at (10,
            // 64, 10) gives (10, 65, 10).
            BlockPos rodPos = hitResult.getBlockPos().relative(hitResult.getDirection());
            if (!hasEmptyArmorStandNearby(level, rodPos)) {
                return InteractionResult.PASS;
            }
            // Every branch returns PASS, so the hint never cancels or replaces normal rod
            // placement.
            player.sendSystemMessage(Component.literal("The sky has found its instrument, but the table is bare."));
            return InteractionResult.PASS;
        });
    }

    private static boolean hasEmptyArmorStandNearby(Level level, BlockPos rodPos) {
        // The unit box of the block grows by 3 on each side, giving 7x7x7; for a rod at (0, 64, 0)
        // it spans (-3, 61, -3) to (4, 68, 4).
        AABB box = new AABB(rodPos).inflate(3.0D);
        for (ArmorStand stand : level.getEntitiesOfClass(ArmorStand.class, box)) {
            if (isEmptyStand(stand)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A stand counts only when all six equipment slots are empty, so one held item or armor piece
     * disqualifies it.
     */
    private static boolean isEmptyStand(ArmorStand stand) {
        return stand.getItemBySlot(EquipmentSlot.HEAD).isEmpty()
            && stand.getItemBySlot(EquipmentSlot.CHEST).isEmpty()
            && stand.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty()
            && stand.getItemBySlot(EquipmentSlot.OFFHAND).isEmpty()
            && stand.getItemBySlot(EquipmentSlot.LEGS).isEmpty()
            && stand.getItemBySlot(EquipmentSlot.FEET).isEmpty();
    }

    /**
     * The result is baked into the loot function when the table is modified, so every generated
     * copy carries these same eight pages.
     */
    public static WrittenBookContent modernPrometheusBook() {
        List<Filterable<Component>> pages = List.of(
            page("I sought the principle of life, and in lonely hours persuaded myself that nature might be made to answer."),
            page("From charnel houses and battlefields I gathered what remained of strength, motion, and unhappy design."),
            page("I joined the pieces not as a butcher, but as a student fevered by hope. The table became my world."),
            page("When the lightning descended, the dull frame stirred. Its eye opened, and my triumph became fear."),
            page("It did not ask to be born. Yet it reached toward me, and I fled from the work of my own hands."),
            page("Know this, reader: flesh remembers more than the knife. Some parts, once awakened, learn the road back."),
            page("Fresh flesh requires the spark. Reclaimed flesh remembers it. To confuse the two is to invite refusal."),
            page("If you would make a creature, guard it well; for every lost limb may return with a history of its own.")
        );
        // Title and pages use passThrough, so no filtered alternative text is stored; generation
        // is 0.
        return new WrittenBookContent(Filterable.passThrough("The Modern Prometheus"), "Mary W. Shelley", 0, pages, false);
    }

    private static Filterable<Component> page(String text) {
        return Filterable.passThrough(Component.literal(text));
    }
}
