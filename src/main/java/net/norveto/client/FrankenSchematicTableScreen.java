/*
 * A client-side container screen for a schematic table. It draws a custom panel with a codex slot,
 * a scrollable list of schematic files, action buttons and three coordinate fields, and turns the
 * player's clicks into TableActionPayload actions for the menu's table. File lists arrive through
 * the static receiveSchematicList and are stored per table position, so each screen reads its own
 * table's list every frame. Every frame extractBackground reads the codex slot, copies a changed
 * codex anchor into the coordinate fields and then draws each area. mouseClicked recomputes the
 * same codex flags, so a button reacts only while it is drawn as enabled.
 */
package net.norveto.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.norveto.block.FrankenSchematicTableMenu;
import net.norveto.item.FrankenCodexItem;
import net.norveto.network.SchematicListPayload;
import net.norveto.network.TableActionPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class FrankenSchematicTableScreen extends AbstractContainerScreen<FrankenSchematicTableMenu> {
    /**
     * Colors are ARGB ints with full alpha; the panel, slot and button helpers use them for their
     * bevel edges.
     */
    private static final int PANEL_COLOR = 0xFFC6C6C6;
    private static final int PANEL_DARK = 0xFF555555;
    private static final int PANEL_LIGHT = 0xFFFFFFFF;
    private static final int SLOT_COLOR = 0xFF8F8F8F;
    private static final int SLOT_DARK = 0xFF373737;
    private static final int SLOT_LIGHT = 0xFFFFFFFF;
    private static final int BUTTON_COLOR = 0xFFB8B8B8;
    private static final int BUTTON_HOVER = 0xFFD7D7D7;
    private static final int BUTTON_OFF = 0xFF9A9A9A;
    private static final int BUTTON_ACTIVE = 0xFFE6E6E6;

    private static final int CODEX_INFO_X = 8;
    /**
     * Offsets from topPos: the details line sits at 117 and the status line at 128, both above the
     * inventory label at 138.
     */
    private static final int CODEX_INFO_Y = 117;
    private static final int STATUS_Y = 128;

    /**
     * The list shows LIST_H / ROW_H = 58 / 12 = 4 whole rows, leaving a 10 px strip below the
     * fourth row.
     */
    private static final int LIST_X = 64;
    private static final int LIST_Y = 30;
    private static final int LIST_W = 176;
    private static final int LIST_H = 58;
    private static final int ROW_H = 12;

    private static final int SELECT_X = 64;
    /**
     * RECORD_X and CONFIRM_X share one position and width because drawSchematicControls draws only
     * one of the two buttons at a time, and mouseClicked tests Record before Confirm in the same
     * way.
     */
    private static final int RECORD_X = 122;
    private static final int CONFIRM_X = 122;
    private static final int BUILD_X = 180;
    private static final int ACTION_Y = 96;
    private static final int SELECT_W = 52;
    private static final int RECORD_W = 52;
    private static final int CONFIRM_W = 52;
    private static final int BUILD_W = 60;
    private static final int BUTTON_H = 18;
    /**
     * Field columns start at 246, 269 and 292 (pitch 20 + 3), and the Move button spans 269 to
     * 321, ending flush with the 78-wide panel that begins at 243.
     */
    private static final int COORD_X = 246;
    private static final int COORD_Y = 30;
    private static final int COORD_FIELD_W = 20;
    private static final int COORD_FIELD_H = 14;
    private static final int COORD_FIELD_GAP = 3;
    private static final int COORD_PANEL_W = 78;
    private static final int COORD_BUTTON_W = 52;

    /**
     * Static, so the lists are shared by every instance of this screen and outlive a closed
     * screen; each payload replaces the earlier list for its table position.
     */
    private static final Map<BlockPos, List<String>> SCHEMATIC_FILES = new HashMap<>();
    /**
     * Index of the first visible file row; both drawSchematicControls and mouseScrolled clamp it
     * to the current list length.
     */
    private int scroll;
    /**
     * Index into files() for this table, or -1 for none; selectedPath bounds-checks it, so a stale
     * index left after a shorter list arrives yields null.
     */
    private int selectedIndex = -1;
    private EditBox newX;
    private EditBox newY;
    private EditBox newZ;
    /**
     * The last anchor copied into the fields; the fields are overwritten only when the codex
     * anchor differs from it, so typed values survive later frames.
     */
    private BlockPos syncedAnchor;

    public FrankenSchematicTableScreen(
            FrankenSchematicTableMenu menu,
            Inventory playerInventory,
            Component title
    ) {
        super(menu, playerInventory, title, 336, 226);
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        // Matches the x + 45 left edge of the inventory grid drawn by drawInventoryPanel.
        this.inventoryLabelX = 45;
        this.inventoryLabelY = 138;
    }

    @Override
    protected void init() {
        // super.init sets leftPos and topPos, which createCoordBox needs to place the fields.
        super.init();
        this.newX = createCoordBox(0, "new x");
        this.newY = createCoordBox(1, "new y");
        this.newZ = createCoordBox(2, "new z");
        this.addRenderableWidget(this.newX);
        this.addRenderableWidget(this.newY);
        this.addRenderableWidget(this.newZ);
    }

    private EditBox createCoordBox(int column, String label) {
        // Column 0, 1 or 2 gives offsets 246, 269 or 292; the boxes sit 18 px below the panel top,
        // under the X, Y and Z letters drawn at COORD_Y + 5.
        int x = this.leftPos + COORD_X + column * (COORD_FIELD_W + COORD_FIELD_GAP);
        int y = this.topPos + COORD_Y + 18;
        EditBox box = new EditBox(this.font, x, y, COORD_FIELD_W, COORD_FIELD_H, Component.literal(label));
        // Eight characters fit a sign plus seven digits.
        box.setMaxLength(8);
        box.setTextColor(0xFF202020);
        box.setTextColorUneditable(0xFF555555);
        box.setTextShadow(false);
        return box;
    }

    public static void receiveSchematicList(SchematicListPayload payload) {
        // Stores an unmodifiable copy keyed by the payload's table position, replacing any earlier
        // list for that table.
        SCHEMATIC_FILES.put(payload.tablePos(), List.copyOf(payload.files()));
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        this.extractTransparentBackground(graphics);

        int x = this.leftPos;
        int y = this.topPos;
        drawPanel(graphics, x, y, this.imageWidth, this.imageHeight, PANEL_COLOR);

        ItemStack codexStack = this.menu.getSlot(FrankenSchematicTableMenu.CODEX_SLOT).getItem();
        graphics.text(this.font, this.title, x + this.titleLabelX, y + this.titleLabelY, 0xFF404040, false);
        // Runs before the draw calls, so a newly changed anchor appears in the fields on the same
        // frame.
        syncCoordinateFields(codexStack);
        drawCodexArea(graphics, x, y, codexStack);
        drawSchematicControls(graphics, x, y, codexStack, mouseX, mouseY);
        drawCoordinateControls(graphics, x, y, codexStack, mouseX, mouseY);
        drawInventoryPanel(graphics, x, y);
        graphics.text(this.font, this.playerInventoryTitle, x + this.inventoryLabelX, y + this.inventoryLabelY, 0xFF404040, false);
    }

    /**
     * Left empty; the title and inventory label are drawn in extractBackground instead.
     */
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int x = this.leftPos;
        int y = this.topPos;
        ItemStack codexStack = this.menu.getSlot(FrankenSchematicTableMenu.CODEX_SLOT).getItem();
        boolean hasCodex = !codexStack.isEmpty();
        boolean confirmed = hasCodex && FrankenCodexItem.isConfirmed(codexStack);
        boolean hasCapture = hasCodex && FrankenCodexItem.hasCaptureSelection(codexStack);

        if (hasCodex && !confirmed && inside(mouseX, mouseY, x + LIST_X, y + LIST_Y, LIST_W, LIST_H)) {
            // The inside() test above guarantees mouseY >= y + LIST_Y, so row is never negative;
            // e.g. 30 px below the list top gives row 2. The strip below the last drawn row
            // (LIST_H / ROW_H = 4 rows) selects nothing.
            int row = ((int)mouseY - y - LIST_Y) / ROW_H;
            // With scroll 3 and row 2 the click picks file index 5.
            int index = this.scroll + row;
            List<String> files = files();
            if (row < LIST_H / ROW_H && index >= 0 && index < files.size()) {
                selectedIndex = index;
                return true;
            }
        } else if (hasCodex && !confirmed && selectedPath() != null && inside(mouseX, mouseY, x + SELECT_X, y + ACTION_Y, SELECT_W, BUTTON_H)) {
            // Sends the full path, not the short name shown in the row.
            send("select", this.selectedPath());
            return true;
        } else if (hasCapture && !confirmed && inside(mouseX, mouseY, x + RECORD_X, y + ACTION_Y, RECORD_W, BUTTON_H)) {
            // Record, Confirm and Build send empty data; only the action name and table position
            // distinguish them.
            send("record", "");
            return true;
        } else if (hasCodex
                && FrankenCodexItem.isConfigured(codexStack)
                && FrankenCodexItem.getAnchor(codexStack) != null
                && !confirmed
                && inside(mouseX, mouseY, x + CONFIRM_X, y + ACTION_Y, CONFIRM_W, BUTTON_H)) {
            send("confirm", "");
            return true;
        } else if (confirmed && inside(mouseX, mouseY, x + BUILD_X, y + ACTION_Y, BUILD_W, BUTTON_H)) {
            send("build", "");
            return true;
        } else if (canEditCoordinates(codexStack)
                && inside(mouseX, mouseY, x + COORD_X + COORD_PANEL_W - COORD_BUTTON_W - 3, y + COORD_Y + 48, COORD_BUTTON_W, BUTTON_H)) {
            // Unparsable fields make this send nothing, but the click is still consumed.
            sendAnchorFromFields(this.newX, this.newY, this.newZ);
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (inside(mouseX, mouseY, this.leftPos + LIST_X, this.topPos + LIST_Y, LIST_W, LIST_H)) {
            // With 10 files maxScroll is 10 - 4 = 6, so the last four files fill the list; with
            // four or fewer it is 0.
            int maxScroll = Math.max(0, files().size() - (LIST_H / ROW_H));
            // Moves one row per wheel event whatever the magnitude; a positive scrollY lowers
            // scroll, moving toward the top.
            this.scroll = Math.max(0, Math.min(maxScroll, this.scroll - (int)Math.signum(scrollY)));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private void drawCodexArea(
            GuiGraphicsExtractor graphics,
            int x,
            int y,
            ItemStack codexStack
    ) {
        graphics.text(this.font, Component.literal("Codex"), x + 12, y + 27, 0xFF404040, false);
        drawSlot(graphics, x + 20, y + 38, SLOT_COLOR);

        drawCodexDetails(graphics, x + CODEX_INFO_X, y + CODEX_INFO_Y, codexStack);
        // Trimmed to 38 characters while keeping the status color.
        graphics.text(this.font, trimComponent(getStatusComponent(codexStack), 38), x + CODEX_INFO_X, y + STATUS_Y, 0xFF404040, false);
    }

    private void drawSchematicControls(
            GuiGraphicsExtractor graphics,
            int x,
            int y,
            ItemStack codexStack,
            int mouseX,
            int mouseY
    ) {
        boolean hasCodex = !codexStack.isEmpty();
        boolean confirmed = hasCodex && FrankenCodexItem.isConfirmed(codexStack);
        boolean configured = hasCodex && FrankenCodexItem.isConfigured(codexStack);
        List<String> files = files();

        drawFlatPanel(graphics, x + LIST_X - 3, y + LIST_Y - 12, LIST_W + 6, LIST_H + 15, 0xFFB7B7B7);
        graphics.text(this.font, Component.literal("Schematics"), x + LIST_X, y + LIST_Y - 10, 0xFF404040, false);
        int maxRows = LIST_H / ROW_H;
        // Re-clamped each frame because a new payload can shorten the list; scroll 6 with five
        // files becomes max(0, 5 - 4) = 1.
        this.scroll = Math.max(0, Math.min(this.scroll, Math.max(0, files.size() - maxRows)));
        if (files.isEmpty()) {
            graphics.text(this.font, Component.literal("No files"), x + LIST_X + 4, y + LIST_Y + 18, 0xFF606060, false);
        }
        for (int i = 0; i < maxRows && this.scroll + i < files.size(); i++) {
            int index = this.scroll + i;
            int rowY = y + LIST_Y + i * ROW_H;
            String file = shortName(files.get(index));
            // A row is highlighted if it is the local selection or the path stored on the codex,
            // so two rows can be highlighted at once.
            boolean selected = index == this.selectedIndex
                    || files.get(index).equals(FrankenCodexItem.getSchematicPath(codexStack));
            int color = selected ? 0xFF7F9F86 : 0xFF9F9F9F;
            // Hover color takes precedence over the selection color.
            if (inside(mouseX, mouseY, x + LIST_X, rowY, LIST_W, ROW_H)) {
                color = BUTTON_COLOR;
            }
            // ROW_H - 1 leaves a 1 px gap between rows.
            graphics.fill(x + LIST_X, rowY, x + LIST_X + LIST_W, rowY + ROW_H - 1, color);
            graphics.text(this.font, Component.literal(trim(file, 25)), x + LIST_X + 3, rowY + 2, 0xFF202020, false);
        }

        drawButton(graphics, x + SELECT_X, y + ACTION_Y, SELECT_W, BUTTON_H, "Select", hasCodex && !confirmed && selectedPath() != null, mouseX, mouseY);
        // Record takes Confirm's place whenever the codex holds a capture selection and is not
        // confirmed.
        if (hasCodex && FrankenCodexItem.hasCaptureSelection(codexStack) && !confirmed) {
            drawButton(graphics, x + RECORD_X, y + ACTION_Y, RECORD_W, BUTTON_H, "Record", true, mouseX, mouseY);
        } else {
            drawButton(graphics, x + CONFIRM_X, y + ACTION_Y, CONFIRM_W, BUTTON_H, "Confirm", configured && FrankenCodexItem.getAnchor(codexStack) != null && !confirmed, mouseX, mouseY);
        }
        drawButton(graphics, x + BUILD_X, y + ACTION_Y, BUILD_W, BUTTON_H, "Build", confirmed, mouseX, mouseY);
    }

    private void drawCoordinateControls(
            GuiGraphicsExtractor graphics,
            int x,
            int y,
            ItemStack codexStack,
            int mouseX,
            int mouseY
    ) {
        boolean editable = canEditCoordinates(codexStack);
        // Panel height is 48 + 18 + 16 = 82, enclosing the fields and the Move button.
        drawFlatPanel(graphics, x + COORD_X - 3, y + COORD_Y - 12, COORD_PANEL_W, 48 + BUTTON_H + 16, 0xFFB7B7B7);
        graphics.text(this.font, Component.literal("Move to"), x + COORD_X, y + COORD_Y - 10, 0xFF404040, false);
        graphics.text(this.font, Component.literal("X"), x + COORD_X + 6, y + COORD_Y + 5, 0xFF404040, false);
        graphics.text(this.font, Component.literal("Y"), x + COORD_X + COORD_FIELD_W + COORD_FIELD_GAP + 6, y + COORD_Y + 5, 0xFF404040, false);
        graphics.text(this.font, Component.literal("Z"), x + COORD_X + (COORD_FIELD_W + COORD_FIELD_GAP) * 2 + 6, y + COORD_Y + 5, 0xFF404040, false);
        // Called every frame, so the fields are hidden and locked whenever the codex leaves the
        // editable state.
        setCoordinateFieldsEditable(editable);
        drawButton(graphics, x + COORD_X + COORD_PANEL_W - COORD_BUTTON_W - 3, y + COORD_Y + 48, COORD_BUTTON_W, BUTTON_H, "Move", editable, mouseX, mouseY);
    }

    /**
     * Coordinates are editable only while the codex is configured but not yet confirmed.
     */
    private boolean canEditCoordinates(ItemStack codexStack) {
        return !codexStack.isEmpty()
                && FrankenCodexItem.isConfigured(codexStack)
                && !FrankenCodexItem.isConfirmed(codexStack);
    }

    private void syncCoordinateFields(ItemStack codexStack) {
        // The fields are null until init has run.
        if (this.newX == null) {
            return;
        }
        BlockPos anchor = FrankenCodexItem.getAnchor(codexStack);
        // Copies only a non-null anchor that differs from the last one synced, and never while a
        // field has focus, so typing is not overwritten; a null anchor leaves the fields as they
        // are.
        if (anchor != null && !anchor.equals(this.syncedAnchor) && !anyCoordinateFieldFocused()) {
            setFields(this.newX, this.newY, this.newZ, anchor);
            this.syncedAnchor = anchor.immutable();
            return;
        }
    }

    private boolean anyCoordinateFieldFocused() {
        return this.newX.isFocused() || this.newY.isFocused() || this.newZ.isFocused();
    }

    private void setCoordinateFieldsEditable(boolean editable) {
        if (this.newX == null) {
            return;
        }
        this.newX.setEditable(editable);
        this.newY.setEditable(editable);
        this.newZ.setEditable(editable);
        this.newX.setVisible(editable);
        this.newY.setVisible(editable);
        this.newZ.setVisible(editable);
    }

    private void setFields(EditBox x, EditBox y, EditBox z, BlockPos pos) {
        x.setValue(Integer.toString(pos.getX()));
        y.setValue(Integer.toString(pos.getY()));
        z.setValue(Integer.toString(pos.getZ()));
    }

    /**
     * On failure to parse, nothing changes and nothing is sent.
     */
    private void sendAnchorFromFields(EditBox x, EditBox y, EditBox z) {
        BlockPos pos = readPos(x, y, z);
        if (pos == null) {
            return;
        }
        // Recording the typed value first stops syncCoordinateFields from rewriting the fields
        // when the codex later reports the same anchor.
        this.syncedAnchor = pos.immutable();
        // Rewrites the fields in normalized form, e.g. " 012" becomes "12".
        setFields(this.newX, this.newY, this.newZ, pos);
        // Data is "x,y,z", e.g. "10,64,-3".
        send("anchor", compactPos(pos));
    }

    /**
     * Returns null if any field is empty, non-numeric or outside the int range, since
     * Integer.parseInt throws NumberFormatException for each of these.
     */
    private BlockPos readPos(EditBox x, EditBox y, EditBox z) {
        try {
            return new BlockPos(
                    Integer.parseInt(x.getValue().trim()),
                    Integer.parseInt(y.getValue().trim()),
                    Integer.parseInt(z.getValue().trim())
            );
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private void drawInventoryPanel(GuiGraphicsExtractor graphics, int x, int y) {
        // The panel starts 4 px outside the grid origin at (x + 45, y + 146).
        int playerPanelX = x + 45 - 4;
        int playerPanelY = y + 146 - 4;
        drawFlatPanel(graphics, playerPanelX, playerPanelY, 170, 78, 0xFFB7B7B7);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlot(graphics, x + 45 + col * 18, y + 146 + row * 18, SLOT_COLOR);
            }
        }
        // The hotbar row at y + 200 (146 + 54) follows the third grid row with no extra gap, on
        // the same 18 px pitch.
        for (int col = 0; col < 9; col++) {
            drawSlot(graphics, x + 45 + col * 18, y + 146 + 54, SLOT_COLOR);
        }
    }

    /**
     * Builds one line from the file name and the anchor, each only if present, then adds the
     * rotation; the stored rotation is multiplied by 90, so 3 shows as 270. With neither file nor
     * anchor only the rotation is shown.
     */
    private void drawCodexDetails(GuiGraphicsExtractor graphics, int x, int y, ItemStack codexStack) {
        if (codexStack.isEmpty()) {
            return;
        }
        String path = FrankenCodexItem.getSchematicPath(codexStack);
        BlockPos anchor = FrankenCodexItem.getAnchor(codexStack);
        StringBuilder line = new StringBuilder();
        if (path != null) {
            // The name is trimmed to 35 characters before the whole line is trimmed to 57.
            line.append("File: ").append(trim(shortName(path), 35));
        }
        if (anchor != null) {
            if (!line.isEmpty()) {
                line.append("  ");
            }
            line.append("Pos: ").append(compactPos(anchor));
        }
        if (!line.isEmpty()) {
            line.append("  Rot: ").append(FrankenCodexItem.getRotation(codexStack) * 90);
            graphics.text(this.font, Component.literal(trim(line.toString(), 57)), x, y, 0xFF404040, false);
        } else {
            graphics.text(this.font, Component.literal("Rot: " + FrankenCodexItem.getRotation(codexStack) * 90), x, y, 0xFF404040, false);
        }
    }

    private Component getStatusComponent(ItemStack codexStack) {
        if (codexStack.isEmpty()) {
            return Component.literal("Insert a Franken Codex").withStyle(ChatFormatting.DARK_GRAY);
        }
        // Any state string other than CONFIRMED or CONFIGURED goes to the default branch.
        return switch (FrankenCodexItem.getState(codexStack)) {
            case "CONFIRMED" -> Component.literal("Ready: assign mob, return codex, Build").withStyle(ChatFormatting.DARK_GREEN);
            case "CONFIGURED" -> FrankenCodexItem.getAnchor(codexStack) == null
                    ? Component.literal("Take codex and right-click anchor").withStyle(ChatFormatting.YELLOW)
                    : Component.literal("Anchor set. Confirm when returned.").withStyle(ChatFormatting.YELLOW);
            default -> FrankenCodexItem.hasCaptureSelection(codexStack)
                    ? Component.literal("Capture ready. Click Record.").withStyle(ChatFormatting.GREEN)
                    : Component.literal("Select a schematic or capture corners").withStyle(ChatFormatting.DARK_GRAY);
        };
    }

    private List<String> files() {
        // Empty until a list for this menu's table position has been received.
        return SCHEMATIC_FILES.getOrDefault(this.menu.getTablePos(), List.of());
    }

    private String selectedPath() {
        List<String> files = files();
        return selectedIndex >= 0 && selectedIndex < files.size() ? files.get(selectedIndex) : null;
    }

    private void send(String action, String data) {
        // Fabric's canSend reports whether the connected server accepts this payload type; when it
        // does not, the action is silently dropped.
        if (ClientPlayNetworking.canSend(TableActionPayload.ID)) {
            ClientPlayNetworking.send(new TableActionPayload(this.menu.getTablePos(), action, data == null ? "" : data));
        }
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Half-open bounds: x 122 with width 52 covers 122 through 173, so adjacent areas never
        // overlap.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private static String shortName(String path) {
        // Splits only on '/', e.g. "dir/house" gives "house"; a path without '/' is returned
        // whole.
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    private Component trimComponent(Component component, int maxChars) {
        // Flattens the text with getString and reapplies only the top-level style.
        return Component.literal(trim(component.getString(), maxChars)).withStyle(component.getStyle());
    }

    private static String compactPos(BlockPos pos) {
        return pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }

    private String trim(String text, int maxChars) {
        if (text.length() <= maxChars) {
            return text;
        }
        // A 30-character text with maxChars 25 keeps 22 characters plus "...", giving 25; Math.max
        // guards a maxChars below 3.
        return text.substring(0, Math.max(0, maxChars - 3)) + "...";
    }

    private void drawButton(GuiGraphicsExtractor graphics, int x, int y, int width, int height, String label, boolean enabled, int mouseX, int mouseY) {
        // Hover is shown only on enabled buttons.
        boolean hover = enabled && inside(mouseX, mouseY, x, y, width, height);
        int color = !enabled ? BUTTON_OFF : hover ? BUTTON_ACTIVE : BUTTON_COLOR;
        graphics.fill(x, y, x + width, y + height, color);
        graphics.horizontalLine(x, x + width - 1, y, hover ? 0xFFFFFFFF : 0xFFF0F0F0);
        graphics.verticalLine(x, y, y + height - 1, hover ? 0xFFFFFFFF : 0xFFF0F0F0);
        graphics.horizontalLine(x, x + width - 1, y + height - 1, 0xFF555555);
        graphics.verticalLine(x + width - 1, y, y + height - 1, 0xFF555555);
        graphics.horizontalLine(x + 1, x + width - 2, y + 1, hover ? 0xFFD7D7D7 : 0xFFDCDCDC);
        // Centers the label, e.g. a 30 px label on a 52 px button starts 11 px in.
        int tx = x + (width - this.font.width(label)) / 2;
        graphics.text(this.font, Component.literal(label), tx, y + 5, enabled ? 0xFF202020 : 0xFF555555, false);
    }

    private void drawSlot(GuiGraphicsExtractor graphics, int x, int y, int color) {
        // Draws an 18 px frame around the 16 px interior at (x, y), dark on the top and left and
        // light on the bottom and right, for a sunken look.
        graphics.fill(x - 1, y - 1, x + 17, y + 17, color);
        graphics.horizontalLine(x - 1, x + 16, y - 1, SLOT_DARK);
        graphics.verticalLine(x - 1, y - 1, y + 16, SLOT_DARK);
        graphics.horizontalLine(x - 1, x + 16, y + 16, SLOT_LIGHT);
        graphics.verticalLine(x + 16, y - 1, y + 16, SLOT_LIGHT);
        graphics.fill(x, y, x + 16, y + 16, color);
        graphics.horizontalLine(x, x + 15, y, 0xFF777777);
        graphics.verticalLine(x, y, y + 15, 0xFF777777);
    }

    private void drawPanel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
        // The two overlapping fills leave the 2 px corners unpainted, giving rounded corners; the
        // outer edges are dark or black and the inner ones light, for a raised look.
        graphics.fill(x + 2, y, x + width - 2, y + height, color);
        graphics.fill(x, y + 2, x + width, y + height - 2, color);
        graphics.horizontalLine(x + 2, x + width - 3, y, PANEL_DARK);
        graphics.horizontalLine(x + 2, x + width - 3, y + height - 1, 0xFF000000);
        graphics.verticalLine(x, y + 2, y + height - 3, PANEL_DARK);
        graphics.verticalLine(x + width - 1, y + 2, y + height - 3, 0xFF000000);
        graphics.horizontalLine(x + 2, x + width - 4, y + 1, PANEL_LIGHT);
        graphics.verticalLine(x + 1, y + 2, y + height - 4, PANEL_LIGHT);
        graphics.horizontalLine(x + 3, x + width - 3, y + height - 2, PANEL_DARK);
        graphics.verticalLine(x + width - 2, y + 3, y + height - 3, PANEL_DARK);
    }

    private void drawFlatPanel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
        // Dark top and left with light bottom and right edges make the area look inset.
        graphics.fill(x, y, x + width, y + height, color);
        graphics.horizontalLine(x, x + width - 1, y, PANEL_DARK);
        graphics.verticalLine(x, y, y + height - 1, PANEL_DARK);
        graphics.horizontalLine(x, x + width - 1, y + height - 1, PANEL_LIGHT);
        graphics.verticalLine(x + width - 1, y, y + height - 1, PANEL_LIGHT);
    }
}
