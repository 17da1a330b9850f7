/*
 * Previews a schematic placement for a table on the client and lets the player adjust it before
 * confirming. start() loads the schematic at a rotation and sets an anchor, and all later work
 * reads and writes the same static fields until confirm, cancel or a failed load calls clear().
 * The tick handler and the block/item callbacks move the anchor, switch preview modes, confirm or
 * cancel, and send anchor and rotation changes to the server as TableActionPayload messages. Each
 * frame after translucent terrain, render() draws ghost models, wireframe or conflict outlines for
 * an active preview, or the capture selection box of a held codex when no preview is active.
 */
package net.norveto.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.norveto.item.FrankenCodexItem;
import net.norveto.item.ModItems;
import net.norveto.network.TableActionPayload;
import net.norveto.schematic.SchematicData;
import net.norveto.schematic.SchematicLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.lwjgl.glfw.GLFW;

public final class FrankenSchematicPlacementPreview {
    private static final int BOUNDS_COLOR = 0xAA39D96B;
    private static final int BLOCK_COLOR = 0x774ED6FF;
    private static final int FILL_COLOR = 0x334ED6FF;
    private static final int CONFLICT_COLOR = 0x99FF4545;
    private static final int CONFLICT_FILL_COLOR = 0x44FF4545;
    private static final int ANCHOR_COLOR = 0xDDE8E15D;
    private static final int CAPTURE_COLOR = 0xDD4ED6FF;
    private static final int CAPTURE_CORNER_COLOR = 0xDDFFF06A;
    /**
     * Caps on how many entries each preview mode draws per frame. previewStride and
     * solidPreviewStride turn them into a sampling step.
     */
    private static final int MAX_PREVIEW_BLOCK_OUTLINES = 12_000;
    private static final int MAX_PREVIEW_SOLID_BLOCKS = 6_000;
    private static final int GHOST_ALPHA = 96;
    // White with GHOST_ALPHA in the alpha channel
    private static final int GHOST_COLOR = (GHOST_ALPHA << 24) | 0xFFFFFF;
    private static final int GHOST_LIGHT = 0xf000f0;

    /**
     * Order of the V-key cycle is GHOST, WIREFRAME, CONFLICTS, then back to GHOST. GHOST draws
     * textured models and no per-block outlines. WIREFRAME outlines sampled blocks and flags
     * conflicts among them. CONFLICTS checks every block and outlines only the conflicting ones.
     */
    private enum PreviewMode {
        GHOST,
        WIREFRAME,
        CONFLICTS
    }

    /**
     * clear() does not reset this, so a new preview opens in whatever mode was last chosen.
     */
    private static PreviewMode previewMode = PreviewMode.GHOST;
    /**
     * The previous tick's key states, used for edge detection so that a held key or button fires
     * only once.
     */
    private static boolean leftMouseWasDown;
    private static boolean confirmKeyWasDown;
    private static boolean modeKeyWasDown;
    /**
     * A preview counts as active only while tablePos and schematic are both non-null.
     * schematicPath is kept so rotate() can reload the schematic.
     */
    private static BlockPos tablePos;
    private static String schematicPath;
    private static SchematicData schematic;
    private static BlockPos anchor;
    /**
     * Quarter turns, always held in 0..3. start() normalises negative input and rotate() masks
     * with & 3.
     */
    private static int rotation;

    private FrankenSchematicPlacementPreview() {
    }

    /**
     * Hooks the render pass, the per-tick input poll and the three interaction callbacks. Every
     * hook does nothing, or returns PASS, unless a preview is active.
     */
    public static void register() {
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.register(FrankenSchematicPlacementPreview::render);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // While no preview runs, the edge flags stay false so that no stale key state carries
            // into the next preview.
            if (!isActive()) {
                leftMouseWasDown = false;
                confirmKeyWasDown = false;
                modeKeyWasDown = false;
                return;
            }
            long window = client.getWindow().handle();
            // Escape is tested before confirm, so pressing Escape and Enter in the same tick
            // cancels.
            if (GLFW.glfwGetKey(window, GLFW.GLFW_KEY_ESCAPE) == GLFW.GLFW_PRESS) {
                cancel();
                return;
            }
            boolean leftMouseDown = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
            boolean confirmKeyDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_ENTER) == GLFW.GLFW_PRESS
                    || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_KP_ENTER) == GLFW.GLFW_PRESS;
            // Only a new press of the left button, Enter or keypad Enter confirms. The flags are
            // stored after confirm() has cleared them so they match this tick's input, and the
            // early return skips the mode key for this tick.
            if ((leftMouseDown && !leftMouseWasDown) || (confirmKeyDown && !confirmKeyWasDown)) {
                confirm();
                leftMouseWasDown = leftMouseDown;
                confirmKeyWasDown = confirmKeyDown;
                return;
            }
            leftMouseWasDown = leftMouseDown;
            confirmKeyWasDown = confirmKeyDown;
            boolean modeKeyDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_V) == GLFW.GLFW_PRESS;
            if (modeKeyDown && !modeKeyWasDown) {
                cyclePreviewMode();
            }
            modeKeyWasDown = modeKeyDown;
            // Particles are spawned only on game ticks divisible by 10, so the corner markers
            // refresh about twice a second rather than every tick.
            if (client.level != null && client.player != null && client.level.getGameTime() % 10L == 0L) {
                showAnchorParticles(client);
            }
        });
        // While previewing, a left-click on a block confirms the placement. Returning FAIL stops
        // the vanilla attack, so the clicked block is not broken.
        AttackBlockCallback.EVENT.register((player, level, hand, pos, direction) -> {
            if (level.isClientSide() && isActive()) {
                confirm();
                return InteractionResult.FAIL;
            }
            return InteractionResult.PASS;
        });
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            if (level.isClientSide() && isActive()) {
                // The anchor becomes the block touching the clicked face. For example, clicking
                // the top of (5, 64, 5) gives (5, 65, 5).
                anchor = hitResult.getBlockPos().relative(hitResult.getDirection());
                saveAnchor();
                return InteractionResult.FAIL;
            }
            return InteractionResult.PASS;
        });
        // Using an item in the air moves the anchor to the block beside the crosshair's block
        // face, if there is one. Otherwise the anchor stays put but is still sent again.
        UseItemCallback.EVENT.register((player, level, hand) -> {
            if (level.isClientSide() && isActive()) {
                updateAnchorFromCrosshair();
                saveAnchor();
                return InteractionResult.FAIL;
            }
            return InteractionResult.PASS;
        });
    }

    public static void start(BlockPos table, String path, BlockPos initialAnchor, int initialRotation) {
        tablePos = table;
        schematicPath = path;
        // Floor-modulo into 0..3. For example, -1 gives ((-1 % 4) + 4) % 4 = 3, and 5 gives 1.
        rotation = ((initialRotation % 4) + 4) % 4;
        anchor = initialAnchor != null ? initialAnchor : table.above();
        // A null or blank path leaves schematic null, which keeps the preview inactive.
        schematic = path == null || path.isBlank() ? null : SchematicLoader.load(path, rotation);
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            if (schematic == null) {
                mc.player.sendSystemMessage(Component.literal("Preview unavailable: schematic could not be loaded.")
                        .withStyle(ChatFormatting.RED));
                clear();
            } else {
                mc.player.sendSystemMessage(Component.literal("Preview loaded: " + schematic.getSizeX() + "x"
                        + schematic.getSizeY() + "x" + schematic.getSizeZ() + ", "
                        + schematic.countNonAir() + " blocks.").withStyle(ChatFormatting.GRAY));
                mc.player.sendSystemMessage(Component.literal("Preview: right-click moves anchor, scroll nudges"
                        + " forward/back, Alt-scroll rotates, Shift-scroll raises/lowers, left-click/Enter confirms,"
                        + " V toggles ghost/wireframe/conflicts, Esc cancels.").withStyle(ChatFormatting.GREEN));
            }
        }
    }

    public static boolean isActive() {
        return tablePos != null && schematic != null;
    }

    /**
     * The schematic is reloaded from its path at the new rotation rather than rotated in memory.
     * For example, rotation 3 with delta +1 gives 4 & 3 = 0, and rotation 0 with delta -1 gives -1
     * & 3 = 3. If the reload returns null, isActive() turns false.
     */
    private static void rotate(int delta) {
        if (!isActive()) {
            return;
        }
        rotation = (rotation + delta) & 3;
        schematic = SchematicLoader.load(schematicPath, rotation);
        // The new rotation goes to the server as a decimal string, and only if the client can send
        // on the payload channel.
        if (ClientPlayNetworking.canSend(TableActionPayload.ID)) {
            ClientPlayNetworking.send(new TableActionPayload(tablePos, "rotate", Integer.toString(rotation)));
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.sendOverlayMessage(Component.literal("Rotation: " + (rotation * 90) + " degrees")
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    /**
     * Returns true when the scroll was used by the preview, and false when the caller should
     * handle it normally. Only the sign of scrollY counts: a positive value steps +1 and anything
     * else, zero included, steps -1. Alt wins over Shift, and Alt rotates instead of moving the
     * anchor.
     */
    public static boolean handleMouseScroll(double scrollY) {
        if (!isActive() || anchor == null) {
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return false;
        }
        int step = scrollY > 0 ? 1 : -1;
        long window = mc.getWindow().handle();
        boolean shift = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
        boolean alt = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_ALT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_ALT) == GLFW.GLFW_PRESS;
        if (alt) {
            rotate(step);
            saveAnchor();
            return true;
        }
        if (shift) {
            // A negative step moves the anchor down.
            anchor = anchor.above(step);
        } else {
            // Without modifiers the anchor slides one block along the player's horizontal facing,
            // or against it.
            anchor = anchor.relative(facingDirection(mc), step);
        }
        saveAnchor();
        mc.player.sendOverlayMessage(Component.literal("Anchor: " + anchor.getX() + ", "
                + anchor.getY() + ", " + anchor.getZ()).withStyle(ChatFormatting.GRAY));
        return true;
    }

    private static void cyclePreviewMode() {
        previewMode = switch (previewMode) {
            case GHOST -> PreviewMode.WIREFRAME;
            case WIREFRAME -> PreviewMode.CONFLICTS;
            case CONFLICTS -> PreviewMode.GHOST;
        };
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            // The conflict count is added only in CONFLICTS mode, and it is computed once here
            // rather than every frame.
            mc.player.sendOverlayMessage(Component.literal("Preview: " + previewModeLabel() + previewModeDetail())
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    private static String previewModeLabel() {
        return switch (previewMode) {
            case GHOST -> "ghost";
            case WIREFRAME -> "wireframe";
            case CONFLICTS -> "conflicts";
        };
    }

    /**
     * Marks the eight corners of the schematic's bounds, moved in half a block so each marker sits
     * at a corner block's centre, plus one marker above the anchor. For example, anchor (0, 64, 0)
     * with size 3x2x4 gives corners from (0.5, 64.5, 0.5) to (2.5, 65.5, 3.5).
     */
    private static void showAnchorParticles(Minecraft mc) {
        if (!isActive() || anchor == null || schematic == null || mc.level == null) {
            return;
        }
        double minX = anchor.getX() + 0.5D;
        double minY = anchor.getY() + 0.5D;
        double minZ = anchor.getZ() + 0.5D;
        double maxX = anchor.getX() + schematic.getSizeX() - 0.5D;
        double maxY = anchor.getY() + schematic.getSizeY() - 0.5D;
        double maxZ = anchor.getZ() + schematic.getSizeZ() - 0.5D;
        particle(mc, minX, minY, minZ);
        particle(mc, maxX, minY, minZ);
        particle(mc, minX, maxY, minZ);
        particle(mc, minX, minY, maxZ);
        particle(mc, maxX, maxY, minZ);
        particle(mc, maxX, minY, maxZ);
        particle(mc, minX, maxY, maxZ);
        particle(mc, maxX, maxY, maxZ);
        particle(mc, anchor.getX() + 0.5D, anchor.getY() + 1.2D, anchor.getZ() + 0.5D);
    }

    private static void particle(Minecraft mc, double x, double y, double z) {
        mc.level.addParticle(ParticleTypes.END_ROD, x, y, z, 0.0D, 0.0D, 0.0D);
    }

    /**
     * Falls back to NORTH when there is no player or the direction is vertical, so the anchor
     * always moves in the horizontal plane.
     */
    private static Direction facingDirection(Minecraft mc) {
        Direction dir = mc.player == null ? Direction.NORTH : mc.player.getDirection();
        return dir.getAxis().isHorizontal() ? dir : Direction.NORTH;
    }

    /**
     * Sends the anchor to the server as "x,y,z" text for the table. When the payload channel
     * cannot be used, nothing is sent and no error is shown.
     */
    private static void saveAnchor() {
        if (!isActive() || anchor == null) {
            return;
        }
        if (ClientPlayNetworking.canSend(TableActionPayload.ID)) {
            ClientPlayNetworking.send(new TableActionPayload(tablePos, "anchor",
                    anchor.getX() + "," + anchor.getY() + "," + anchor.getZ()));
        }
    }

    /**
     * The final anchor is sent once more before the state is cleared. The rotation was already
     * sent on every rotate().
     */
    private static void confirm() {
        if (!isActive() || anchor == null) {
            return;
        }
        saveAnchor();
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.sendSystemMessage(Component.literal("Placement confirmed: " + anchor.getX() + ", "
                    + anchor.getY() + ", " + anchor.getZ() + " rot " + (rotation * 90)
                    + " degrees. Right-click the builder mob, then return the codex to the table.")
                    .withStyle(ChatFormatting.GREEN));
        }
        clear();
    }

    private static void cancel() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.sendSystemMessage(Component.literal("Placement cancelled.")
                    .withStyle(ChatFormatting.YELLOW));
        }
        clear();
    }

    /**
     * Ends the preview. Nulling tablePos and schematic makes isActive() false, and the edge flags
     * are reset too.
     */
    private static void clear() {
        tablePos = null;
        schematicPath = null;
        schematic = null;
        anchor = null;
        rotation = 0;
        leftMouseWasDown = false;
        confirmKeyWasDown = false;
        modeKeyWasDown = false;
    }

    private static void updateAnchorFromCrosshair() {
        Minecraft mc = Minecraft.getInstance();
        // If the crosshair is not on a block, the anchor is left unchanged.
        if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            anchor = hit.getBlockPos().relative(hit.getDirection());
        }
    }

    /**
     * All positions are drawn relative to the camera, so world coordinates have the camera
     * position subtracted. The draw order is ghost models, the bounds box, per-block outlines, and
     * the anchor block outline last.
     */
    private static void render(LevelRenderContext context) {
        if (!isActive()) {
            renderCaptureSelection(context);
            return;
        }
        if (anchor == null || schematic == null || context.levelState() == null
                || context.levelState().cameraRenderState == null) {
            return;
        }
        Vec3 camera = context.levelState().cameraRenderState.pos;
        if (camera == null) {
            return;
        }
        double baseX = anchor.getX() - camera.x;
        double baseY = anchor.getY() - camera.y;
        double baseZ = anchor.getZ() - camera.z;
        if (previewMode == PreviewMode.GHOST) {
            renderGhostTextures(context, camera);
        }
        submitShape(context, Shapes.box(0.0D, 0.0D, 0.0D,
                schematic.getSizeX(), schematic.getSizeY(), schematic.getSizeZ()),
                baseX, baseY, baseZ, BOUNDS_COLOR, 1.5F);
        // Sampling step for wireframe outlines. For example, 25,000 non-air blocks give a stride
        // of 3, so every third entry is sampled.
        int stride = previewStride(schematic.countNonAir());
        int index = 0;
        for (SchematicData.SchematicEntry entry : schematic.entriesByY()) {
            if (previewMode == PreviewMode.GHOST) {
                // Ghost mode draws no per-block outlines, so the loop stops at once.
                break;
            }
            boolean sampled = index % stride == 0;
            // In CONFLICTS mode every entry is checked. In WIREFRAME mode only sampled entries are
            // checked, so conflicts on skipped entries are not shown.
            boolean checkConflict = previewMode == PreviewMode.CONFLICTS || sampled;
            index++;
            if (!checkConflict) {
                continue;
            }
            BlockPos world = anchor.offset(entry.relativePos());
            boolean conflict = hasPlacementConflict(world, entry.state());
            if (!shouldRenderPreviewBlock(sampled, conflict)) {
                continue;
            }
            // Conflicting blocks get the red colour and a thicker line so they stand out against
            // the regular outlines.
            int color = conflict ? CONFLICT_COLOR : BLOCK_COLOR;
            float width = conflict ? 2.0F : 1.0F;
            submitShape(context, Shapes.block(), world.getX() - camera.x,
                    world.getY() - camera.y, world.getZ() - camera.z, color, width);
        }
        submitShape(context, Shapes.block(), baseX, baseY, baseZ, ANCHOR_COLOR, 2.0F);
    }

    /**
     * Outlines the region between the codex's two capture corners, inclusive, with +1 on each
     * maximum so the box covers whole blocks. For example, corners (0, 64, 0) and (2, 63, 5) give
     * min (0, 63, 0) and max (3, 65, 6), which is a 3x2x6 box. With only the first corner set, the
     * box is that single block.
     */
    private static void renderCaptureSelection(LevelRenderContext context) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || context.levelState() == null || context.levelState().cameraRenderState == null) {
            return;
        }
        ItemStack stack = heldCaptureCodex(mc);
        if (stack.isEmpty()) {
            return;
        }
        BlockPos first = FrankenCodexItem.getCapturePos1(stack);
        if (first == null) {
            return;
        }
        Vec3 camera = context.levelState().cameraRenderState.pos;
        if (camera == null) {
            return;
        }
        BlockPos second = FrankenCodexItem.getCapturePos2(stack);
        int minX = first.getX();
        int minY = first.getY();
        int minZ = first.getZ();
        int maxX = first.getX() + 1;
        int maxY = first.getY() + 1;
        int maxZ = first.getZ() + 1;
        if (second != null) {
            minX = Math.min(first.getX(), second.getX());
            minY = Math.min(first.getY(), second.getY());
            minZ = Math.min(first.getZ(), second.getZ());
            maxX = Math.max(first.getX(), second.getX()) + 1;
            maxY = Math.max(first.getY(), second.getY()) + 1;
            maxZ = Math.max(first.getZ(), second.getZ()) + 1;
        }
        submitShape(context, Shapes.box(0.0D, 0.0D, 0.0D, maxX - minX, maxY - minY, maxZ - minZ),
                minX - camera.x, minY - camera.y, minZ - camera.z, CAPTURE_COLOR, 2.0F);
        submitShape(context, Shapes.block(), first.getX() - camera.x, first.getY() - camera.y,
                first.getZ() - camera.z, CAPTURE_CORNER_COLOR, 2.0F);
        if (second != null) {
            submitShape(context, Shapes.block(), second.getX() - camera.x, second.getY() - camera.y,
                    second.getZ() - camera.z, CAPTURE_CORNER_COLOR, 2.0F);
        }
    }

    /**
     * The main hand is checked first. If neither hand holds a matching codex, ItemStack.EMPTY is
     * returned and the caller draws nothing.
     */
    private static ItemStack heldCaptureCodex(Minecraft mc) {
        ItemStack main = mc.player.getMainHandItem();
        if (isCaptureCodex(main)) {
            return main;
        }
        ItemStack off = mc.player.getOffhandItem();
        return isCaptureCodex(off) ? off : ItemStack.EMPTY;
    }

    /**
     * A stack counts only when it is a FRANKEN_CODEX for which FrankenCodexItem.isEmpty returns
     * true and the first capture corner is set.
     */
    private static boolean isCaptureCodex(ItemStack stack) {
        return !stack.isEmpty()
                && stack.getItem() == ModItems.FRANKEN_CODEX
                && FrankenCodexItem.isEmpty(stack)
                && FrankenCodexItem.getCapturePos1(stack) != null;
    }

    private static void renderGhostTextures(LevelRenderContext context, Vec3 camera) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || schematic == null || anchor == null) {
            return;
        }
        // Sampling step for textured models, capped lower than the outlines. For example, 13,000
        // non-air blocks give a stride of 3.
        int stride = solidPreviewStride(schematic.countNonAir());
        int index = 0;
        RandomSource random = RandomSource.create();
        List<BlockStateModelPart> parts = new ArrayList<>();
        for (SchematicData.SchematicEntry entry : schematic.entriesByY()) {
            // The index counts every entry, air included, so the sampling step is applied over the
            // whole entry list.
            if (index++ % stride != 0) {
                continue;
            }
            BlockState state = entry.state();
            if (state.isAir()) {
                continue;
            }
            BlockPos world = anchor.offset(entry.relativePos());
            BlockStateModel model = mc.getModelManager().getBlockStateModelSet().get(state);
            parts.clear();
            // Seeding from the world position makes models that pick parts at random choose the
            // same parts for a given spot on every frame.
            random.setSeed(world.asLong());
            model.collectParts(random, parts);
            if (parts.isEmpty()) {
                continue;
            }
            context.poseStack().pushPose();
            context.poseStack().translate(world.getX() - camera.x, world.getY() - camera.y, world.getZ() - camera.z);
            // parts is cleared and reused for the next entry, so a copy is submitted.
            context.submitNodeCollector().submitBlockModel(context.poseStack(), RenderTypes.translucentMovingBlock(),
                    List.copyOf(parts), BlockModelRenderState.EMPTY_TINTS, GHOST_LIGHT,
                    OverlayTexture.NO_OVERLAY, GHOST_COLOR);
            context.poseStack().popPose();
        }
    }

    /**
     * The pose translation is pushed and popped around each outline so offsets never add up across
     * calls.
     */
    private static void submitShape(LevelRenderContext context, VoxelShape shape, double x, double y, double z,
                                    int color, float width) {
        context.poseStack().pushPose();
        context.poseStack().translate(x, y, z);
        context.submitNodeCollector().submitShapeOutline(context.poseStack(), shape,
                RenderTypes.linesTranslucent(), color, width, false);
        context.poseStack().popPose();
    }

    // Every n-th block is drawn so that at most MAX_PREVIEW_BLOCK_OUTLINES outlines are submitted
    private static int previewStride(int count) {
        // For example, 12,001 blocks give (12001 + 11999) / 12000 = 2. A count of 0 gives 0, and
        // Math.max lifts it to 1 so the modulo in render() never divides by zero.
        return Math.max(1, (count + MAX_PREVIEW_BLOCK_OUTLINES - 1) / MAX_PREVIEW_BLOCK_OUTLINES);
    }

    private static int solidPreviewStride(int count) {
        // Same ceiling division with a 6,000 cap. For example, 6,000 gives 1 and 6,001 gives 2.
        return Math.max(1, (count + MAX_PREVIEW_SOLID_BLOCKS - 1) / MAX_PREVIEW_SOLID_BLOCKS);
    }

    /**
     * Decides whether a checked entry gets an outline. Ghost mode never draws one, WIREFRAME draws
     * sampled or conflicting entries, and CONFLICTS draws only conflicts.
     */
    private static boolean shouldRenderPreviewBlock(boolean sampled, boolean conflict) {
        return switch (previewMode) {
            case GHOST -> false;
            case WIREFRAME -> sampled || conflict;
            case CONFLICTS -> conflict;
        };
    }

    private static String previewModeDetail() {
        if (previewMode != PreviewMode.CONFLICTS || schematic == null || anchor == null) {
            return "";
        }
        return " (" + countPlacementConflicts() + " conflicts)";
    }

    /**
     * Scans every entry with no sampling, so its cost grows with the schematic's size. It is
     * called only when the mode changes to CONFLICTS.
     */
    private static int countPlacementConflicts() {
        int count = 0;
        for (SchematicData.SchematicEntry entry : schematic.entriesByY()) {
            if (hasPlacementConflict(anchor.offset(entry.relativePos()), entry.state())) {
                count++;
            }
        }
        return count;
    }

    /**
     * A position conflicts only when the loaded world holds a different state there that is
     * neither air nor replaceable. Without a client level nothing counts as a conflict.
     */
    private static boolean hasPlacementConflict(BlockPos world, BlockState desired) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return false;
        }
        BlockState state = mc.level.getBlockState(world);
        // A block that already matches the desired state is never a conflict.
        if (state.equals(desired)) {
            return false;
        }
        return !state.isAir() && !state.canBeReplaced();
    }
}
