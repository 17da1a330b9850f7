/*
 * Tracks a build plan on the codex stack in item data components and moves it through the states
 * EMPTY, CONFIGURED and CONFIRMED. An empty codex marks two capture corners with sneak-use. Once
 * it has a schematic path, using it on a block sets the anchor beside the clicked face and sends
 * the client a placement-start payload. A confirmed codex instead loads its schematic at the
 * stored rotation, counts what the player carries (including container contents) and sends a
 * materials payload. Positions are kept as "x,y,z" text through encodePos and decodePos, and the
 * static setters that change the state also swap in the schematic item model.
 */
package net.norveto.item;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.norveto.network.CodexMaterialsPayload;
import net.norveto.network.PlacementStartPayload;
import net.norveto.schematic.SchematicData;
import net.norveto.schematic.SchematicLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class FrankenCodexItem extends Item {
    /**
     * Model assigned to any codex that isConfigured reports true for; inventoryTick compares the
     * stack's current model against it.
     */
    private static final Identifier SCHEMATIC_ITEM_MODEL =
            Identifier.fromNamespaceAndPath("norveto", "franken_codex_schematic");

    public FrankenCodexItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Keeps the visual model in step with the stored data while the stack sits in an inventory.
     * Because of the equality check, the component is written only when the model differs, not on
     * every tick.
     */
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        if (FrankenCodexItem.isConfigured(stack) && !SCHEMATIC_ITEM_MODEL.equals(stack.get(DataComponents.ITEM_MODEL))) {
            FrankenCodexItem.applyConfiguredModel(stack);
        }
    }

    /**
     * Use in the air. Branch order matters: sneak on an empty codex is handled first, and
     * CONFIRMED is checked before isConfigured because isConfigured is also true for confirmed
     * stacks. All messages are server-side, and the method returns SUCCESS on both sides in every
     * case.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            if (FrankenCodexItem.isEmpty(stack) && player.isShiftKeyDown()) {
                // Ray-casts from the player's view and ignores fluids, so sneak-use in the air can
                // still mark the solid block being looked at.
                BlockHitResult hit = this.getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE);
                if (hit.getType() == HitResult.Type.BLOCK) {
                    FrankenCodexItem.markCaptureCorner(stack, hit.getBlockPos(), player);
                } else {
                    player.sendSystemMessage(Component.literal("Look at a block and sneak-right-click to set a capture corner.")
                            .withStyle(ChatFormatting.YELLOW));
                }
            } else if (FrankenCodexItem.isConfirmed(stack)) {
                FrankenCodexItem.openMaterialBook(player, stack);
            } else if (FrankenCodexItem.isConfigured(stack)) {
                player.sendSystemMessage(Component.literal("Right-click a block with the codex to set the build anchor.")
                        .withStyle(ChatFormatting.YELLOW));
            } else {
                player.sendSystemMessage(Component.literal("This codex is empty.").withStyle(ChatFormatting.GRAY));
                player.sendSystemMessage(Component.literal("Place it in a Franken Schematic Table to configure a build plan.")
                        .withStyle(ChatFormatting.DARK_GRAY));
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Checks run in a fixed order. A confirmed codex always opens the material book, so its
        // anchor can't be moved by clicking. Next, sneak on an empty codex marks a corner. An
        // unconfigured codex falls back to default item behaviour. Only then is the anchor placed.
        ItemStack stack = context.getItemInHand();
        Player player = context.getPlayer();
        // With no player there is nobody to message or send payloads to, so the default item
        // behaviour is used.
        if (player == null) {
            return super.useOn(context);
        }
        if (FrankenCodexItem.isConfirmed(stack)) {
            if (!context.getLevel().isClientSide()) {
                FrankenCodexItem.openMaterialBook(player, stack);
            }
            return InteractionResult.SUCCESS;
        }
        if (FrankenCodexItem.isEmpty(stack) && player.isShiftKeyDown()) {
            if (!context.getLevel().isClientSide()) {
                FrankenCodexItem.markCaptureCorner(stack, context.getClickedPos(), player);
            }
            return InteractionResult.SUCCESS;
        }
        if (!FrankenCodexItem.isConfigured(stack)) {
            return super.useOn(context);
        }
        if (!context.getLevel().isClientSide()) {
            // The anchor is the block touching the clicked face: clicking the top face of the
            // block at (10,64,5) gives (10,65,5).
            BlockPos anchor = context.getClickedPos().relative(context.getClickedFace());
            // setAnchor runs before startPlacement, so the stack and the payload agree on the new
            // anchor.
            FrankenCodexItem.setAnchor(stack, anchor);
            FrankenCodexItem.startPlacement(player, stack, anchor);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        // Switches on the raw state string; a missing or unrecognised value falls into the default
        // branch and shows the empty-codex text with any capture corners.
        String state = FrankenCodexItem.getState(stack);
        switch (state) {
            // The CONFIGURED text changes depending on whether an anchor has been stored yet.
            case "CONFIGURED" -> tooltip.accept(Component.literal(
                    FrankenCodexItem.getAnchor(stack) == null
                            ? "Schematic selected — right-click a block to place."
                            : "Anchor set — assign mob, return to table, confirm."
            ).withStyle(ChatFormatting.YELLOW));
            case "CONFIRMED" -> {
                String path = FrankenCodexItem.getSchematicPath(stack);
                BlockPos anchor = FrankenCodexItem.getAnchor(stack);
                tooltip.accept(Component.literal("Schematic: " + (path != null ? FrankenCodexItem.shortenPath(path) : "unknown")).withStyle(ChatFormatting.GRAY));
                if (anchor != null) {
                    tooltip.accept(Component.literal("Anchor: " + anchor.getX() + ", " + anchor.getY() + ", " + anchor.getZ()).withStyle(ChatFormatting.DARK_GRAY));
                }
                // Rotation is stored in quarter turns, so a stored 3 is shown as 270°.
                tooltip.accept(Component.literal("Rotation: " + FrankenCodexItem.getRotation(stack) * 90 + "°").withStyle(ChatFormatting.DARK_GRAY));
                tooltip.accept(Component.literal("✔ Ready — place in the Franken Table and hit Build.").withStyle(ChatFormatting.DARK_GREEN));
            }
            default -> {
                tooltip.accept(Component.literal("Empty — place in the Franken Schematic Table.").withStyle(ChatFormatting.DARK_GRAY));
                BlockPos first = FrankenCodexItem.getCapturePos1(stack);
                BlockPos second = FrankenCodexItem.getCapturePos2(stack);
                if (first != null) {
                    tooltip.accept(Component.literal("Capture 1: " + first.getX() + ", " + first.getY() + ", " + first.getZ()).withStyle(ChatFormatting.GRAY));
                }
                if (second != null) {
                    tooltip.accept(Component.literal("Capture 2: " + second.getX() + ", " + second.getY() + ", " + second.getZ()).withStyle(ChatFormatting.GRAY));
                }
            }
        }
    }

    /**
     * A stack with no state component counts as EMPTY, so a freshly made codex starts empty.
     */
    public static String getState(ItemStack stack) {
        String state = stack.get(ModComponents.CODEX_STATE);
        return state != null ? state : "EMPTY";
    }

    public static boolean isEmpty(ItemStack stack) {
        return "EMPTY".equals(FrankenCodexItem.getState(stack));
    }

    public static boolean isConfigured(ItemStack stack) {
        String state = FrankenCodexItem.getState(stack);
        // True for CONFIGURED or CONFIRMED, and also for any stack that has a schematic path,
        // whatever its state string says.
        return "CONFIGURED".equals(state) || "CONFIRMED".equals(state) || FrankenCodexItem.getSchematicPath(stack) != null;
    }

    public static boolean isConfirmed(ItemStack stack) {
        return "CONFIRMED".equals(FrankenCodexItem.getState(stack));
    }

    public static String getSchematicPath(ItemStack stack) {
        return stack.get(ModComponents.CODEX_SCHEMATIC_PATH);
    }

    /**
     * The position getters return null when the component is absent or can't be parsed by
     * decodePos.
     */
    public static BlockPos getAnchor(ItemStack stack) {
        return FrankenCodexItem.decodePos(stack.get(ModComponents.CODEX_ANCHOR));
    }

    public static int getRotation(ItemStack stack) {
        Integer rotation = stack.get(ModComponents.CODEX_ROTATION);
        // Normalises to 0..3 even for negative values: -1 gives (-1 + 4) % 4 = 3, and 5 gives 1.
        return rotation != null ? (rotation % 4 + 4) % 4 : 0;
    }

    public static BlockPos getTablePos(ItemStack stack) {
        return FrankenCodexItem.decodePos(stack.get(ModComponents.CODEX_TABLE_POS));
    }

    public static BlockPos getCapturePos1(ItemStack stack) {
        return FrankenCodexItem.decodePos(stack.get(ModComponents.CODEX_CAPTURE_POS1));
    }

    public static BlockPos getCapturePos2(ItemStack stack) {
        return FrankenCodexItem.decodePos(stack.get(ModComponents.CODEX_CAPTURE_POS2));
    }

    /**
     * A capture selection needs both corners; one marked corner is not enough.
     */
    public static boolean hasCaptureSelection(ItemStack stack) {
        return FrankenCodexItem.getCapturePos1(stack) != null && FrankenCodexItem.getCapturePos2(stack) != null;
    }

    /**
     * Overwrites path, anchor and rotation together and sets CONFIGURED. It does not touch the
     * table position, which confirm or setTablePos supply.
     */
    public static void configure(ItemStack stack, String schematicPath, BlockPos anchor, int rotation) {
        stack.set(ModComponents.CODEX_SCHEMATIC_PATH, schematicPath);
        stack.set(ModComponents.CODEX_ANCHOR, FrankenCodexItem.encodePos(anchor));
        stack.set(ModComponents.CODEX_ROTATION, (rotation % 4 + 4) % 4);
        stack.set(ModComponents.CODEX_STATE, "CONFIGURED");
        FrankenCodexItem.applyConfiguredModel(stack);
    }

    /**
     * Records the table position and marks the codex CONFIRMED without checking the previous
     * state.
     */
    public static void confirm(ItemStack stack, BlockPos tablePos) {
        stack.set(ModComponents.CODEX_TABLE_POS, FrankenCodexItem.encodePos(tablePos));
        stack.set(ModComponents.CODEX_STATE, "CONFIRMED");
        FrankenCodexItem.applyConfiguredModel(stack);
    }

    /**
     * The state only moves to CONFIGURED when a schematic path exists; without one, just the
     * anchor is stored. On a confirmed stack that has a path, this sets the state back to
     * CONFIGURED.
     */
    public static void setAnchor(ItemStack stack, BlockPos anchor) {
        stack.set(ModComponents.CODEX_ANCHOR, FrankenCodexItem.encodePos(anchor));
        if (FrankenCodexItem.getSchematicPath(stack) != null) {
            stack.set(ModComponents.CODEX_STATE, "CONFIGURED");
            FrankenCodexItem.applyConfiguredModel(stack);
        }
    }

    /**
     * Setting a path always marks the codex CONFIGURED and applies the schematic model.
     */
    public static void setSchematicPath(ItemStack stack, String path) {
        stack.set(ModComponents.CODEX_SCHEMATIC_PATH, path);
        stack.set(ModComponents.CODEX_STATE, "CONFIGURED");
        FrankenCodexItem.applyConfiguredModel(stack);
    }

    /**
     * Stores the table position without changing state; startPlacement refuses to run until this
     * is present.
     */
    public static void setTablePos(ItemStack stack, BlockPos tablePos) {
        stack.set(ModComponents.CODEX_TABLE_POS, FrankenCodexItem.encodePos(tablePos));
    }

    /**
     * Uses the same 0..3 normalisation as getRotation.
     */
    public static void setRotation(ItemStack stack, int rotation) {
        stack.set(ModComponents.CODEX_ROTATION, (rotation % 4 + 4) % 4);
    }

    /**
     * Removes both corners, so the next sneak-use starts again at corner 1.
     */
    public static void clearCaptureSelection(ItemStack stack) {
        stack.remove(ModComponents.CODEX_CAPTURE_POS1);
        stack.remove(ModComponents.CODEX_CAPTURE_POS2);
    }

    private static void applyConfiguredModel(ItemStack stack) {
        stack.set(DataComponents.ITEM_MODEL, SCHEMATIC_ITEM_MODEL);
    }

    /**
     * Fills corner 1 first, then corner 2. Once both exist, whichever corner is nearer the new
     * position is replaced, with ties going to corner 1. Example: corners (0,0,0) and (10,0,0)
     * with a click at (8,0,0) give squared distances 64 and 4, so corner 2 moves.
     */
    private static void markCaptureCorner(ItemStack stack, BlockPos pos, Player player) {
        BlockPos first = FrankenCodexItem.getCapturePos1(stack);
        BlockPos second = FrankenCodexItem.getCapturePos2(stack);
        if (first == null) {
            stack.set(ModComponents.CODEX_CAPTURE_POS1, FrankenCodexItem.encodePos(pos));
            player.sendSystemMessage(Component.literal("Capture corner 1 set at " + FrankenCodexItem.encodePos(pos) + ". Sneak-right-click the opposite corner." )
                    .withStyle(ChatFormatting.GREEN));
            return;
        }
        if (second == null) {
            stack.set(ModComponents.CODEX_CAPTURE_POS2, FrankenCodexItem.encodePos(pos));
            player.sendSystemMessage(Component.literal("Capture corner 2 set at " + FrankenCodexItem.encodePos(pos) + ". Put this codex in the Franken Schematic Table and click Record.")
                    .withStyle(ChatFormatting.GREEN));
        } else if (first.distSqr(pos) <= second.distSqr(pos)) {
            stack.set(ModComponents.CODEX_CAPTURE_POS1, FrankenCodexItem.encodePos(pos));
            player.sendSystemMessage(Component.literal("Capture corner 1 moved to " + FrankenCodexItem.encodePos(pos) + ".")
                    .withStyle(ChatFormatting.GREEN));
        } else {
            stack.set(ModComponents.CODEX_CAPTURE_POS2, FrankenCodexItem.encodePos(pos));
            player.sendSystemMessage(Component.literal("Capture corner 2 moved to " + FrankenCodexItem.encodePos(pos) + ".")
                    .withStyle(ChatFormatting.GREEN));
        }
    }

    /**
     * Produces text such as "10,65,-3"; null in gives null out, which callers pass straight to
     * stack.set.
     */
    public static String encodePos(BlockPos pos) {
        if (pos == null) {
            return null;
        }
        return pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }

    /**
     * Accepts spaces around each number. It returns null for blank input, a part count other than
     * three, or a non-integer. Because split drops trailing empty parts, "1,2," has two parts and
     * yields null.
     */
    public static BlockPos decodePos(String encoded) {
        if (encoded == null || encoded.isBlank()) {
            return null;
        }
        String[] parts = encoded.split(",");
        if (parts.length != 3) {
            return null;
        }
        try {
            return new BlockPos(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Server-only. Refuses without both a non-blank path and a table position, then sends the
     * client the table position, path, the anchor just chosen and the stored rotation to drive the
     * interactive preview.
     */
    private static void startPlacement(Player player, ItemStack stack, BlockPos anchor) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        String path = FrankenCodexItem.getSchematicPath(stack);
        BlockPos tablePos = FrankenCodexItem.getTablePos(stack);
        if (path == null || path.isBlank() || tablePos == null) {
            player.sendSystemMessage(Component.literal("This codex needs a schematic selected at the Franken Schematic Table first.")
                    .withStyle(ChatFormatting.YELLOW));
            return;
        }
        player.sendSystemMessage(Component.literal("Franken preview opened. Right-click moves anchor, scroll nudges, Alt-scroll rotates, Shift-scroll raises/lowers, left-click confirms, Esc cancels.")
                .withStyle(ChatFormatting.GREEN));
        ServerPlayNetworking.send(serverPlayer,
                new PlacementStartPayload(tablePos, path, anchor, FrankenCodexItem.getRotation(stack)));
    }

    /**
     * Loads the schematic rotated by the stored quarter turns. A null, blank or unloadable path
     * ends with an error message and sends no payload.
     */
    private static void openMaterialBook(Player player, ItemStack stack) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        String path = FrankenCodexItem.getSchematicPath(stack);
        int rotation = FrankenCodexItem.getRotation(stack);
        SchematicData data = path == null || path.isBlank() ? null : SchematicLoader.load(path, rotation);
        if (data == null) {
            player.sendSystemMessage(Component.literal("Franken Codex could not load its schematic.")
                    .withStyle(ChatFormatting.RED));
            return;
        }

        Map<Item, Integer> carried = FrankenCodexItem.countPlayerItems(player);
        List<String> rows = new ArrayList<>();
        // Rows are sorted by display name and are tab-separated as name, needed, carried and
        // missing. Missing is clamped at zero: 64 needed with 20 carried gives 44, while 64 needed
        // with 80 carried gives 0.
        data.materialCounts().entrySet().stream()
                .sorted(Comparator.comparing(e -> new ItemStack(e.getKey()).getHoverName().getString()))
                .forEach(entry -> {
                    int needed = entry.getValue();
                    int have = carried.getOrDefault(entry.getKey(), 0);
                    int missing = Math.max(0, needed - have);
                    String name = new ItemStack(entry.getKey()).getHoverName().getString();
                    rows.add(name + "\t" + needed + "\t" + have + "\t" + missing);
                });
        BlockPos anchor = FrankenCodexItem.getAnchor(stack);
        // The anchor is sent as display text, with "missing" when none is stored.
        String anchorText = anchor == null ? "missing" : anchor.getX() + ", " + anchor.getY() + ", " + anchor.getZ();
        ServerPlayNetworking.send(serverPlayer,
                new CodexMaterialsPayload(FrankenCodexItem.shortenPath(path), anchorText, rotation, rows));
    }

    /**
     * Sums item counts across every slot index the player inventory reports, using countStack so
     * nested contents are included.
     */
    private static Map<Item, Integer> countPlayerItems(Player player) {
        Map<Item, Integer> counts = new HashMap<>();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            FrankenCodexItem.countStack(player.getInventory().getItem(i), counts, 0);
        }
        return counts;
    }

    /**
     * Counts the stack itself, including a container item such as a box, then recurses into its
     * container contents. Recursion stops at depth 3: items three levels down are counted, but
     * their own contents are not.
     */
    private static void countStack(ItemStack stack, Map<Item, Integer> counts, int depth) {
        if (stack.isEmpty()) {
            return;
        }
        counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
        if (depth >= 3) {
            return;
        }
        ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
        if (contents != null) {
            contents.nonEmptyItemCopyStream().forEach(inner -> FrankenCodexItem.countStack(inner, counts, depth + 1));
        }
    }

    /**
     * Keeps only the last path segment for display, so "builds/houses/hut.nbt" becomes "hut.nbt".
     * A path with no slash is returned unchanged.
     */
    private static String shortenPath(String path) {
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
