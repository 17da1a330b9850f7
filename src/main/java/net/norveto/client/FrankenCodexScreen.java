/*
 * Shows a read-only material checklist for a schematic, built from a CodexMaterialsPayload. The
 * header shows the schematic name, anchor and rotation, and a scrollable table lists each
 * material's needed, held and missing counts. The constructor parses the payload's tab-separated
 * rows once into sorted Row records. extractRenderState lays out the book each frame and clamps
 * the shared scroll offset. mouseScrolled moves that offset by one row per wheel event, using the
 * same visible-row count the renderer computes.
 */
package net.norveto.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.norveto.network.CodexMaterialsPayload;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class FrankenCodexScreen extends Screen {
    private static final int PANEL = 0xFFD8D0B8;
    private static final int PANEL_DARK = 0xFF5D4A34;
    private static final int PANEL_LIGHT = 0xFFFFF3CF;
    private static final int INK = 0xFF2B2118;
    private static final int MUTED = 0xFF6A5948;
    private static final int GOOD = 0xFF2C6B2E;
    private static final int BAD = 0xFF8A2D22;
    private static final int ROW_H = 11;

    private final CodexMaterialsPayload payload;
    private final List<Row> rows;
    /**
     * Index of the first row drawn. Both rendering and scrolling clamp it to
     * 0..rows.size()-visible, so it stays valid after a window resize.
     */
    private int scroll;

    public FrankenCodexScreen(CodexMaterialsPayload payload) {
        super(Component.literal("Franken Codex"));
        this.payload = payload;
        this.rows = parseRows(payload.rows());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        this.extractTransparentBackground(graphics);
        // The book is capped at 360x230, keeps a 14 px margin on each side on smaller windows, and
        // is then centred.
        int bookW = Math.min(360, this.width - 28);
        int bookH = Math.min(230, this.height - 28);
        int x = (this.width - bookW) / 2;
        int y = (this.height - bookH) / 2;
        this.drawBook(graphics, x, y, bookW, bookH);

        graphics.text(this.font, Component.literal("Franken Codex"), x + 16, y + 12, INK, false);
        graphics.text(this.font, Component.literal(trim(payload.schematicName(), 34)), x + 16, y + 27, MUTED, false);
        graphics.text(this.font, Component.literal("Anchor: " + payload.anchor()), x + 16, y + 39, MUTED, false);
        // Rotation is held as quarter turns, so a value of 1 is shown as 90 degrees.
        graphics.text(this.font, Component.literal("Rotation: " + (payload.rotation() * 90) + " degrees"), x + 16, y + 51, MUTED, false);

        int listX = x + 16;
        int listY = y + 72;
        int listW = bookW - 32;
        int listH = bookH - 94;
        graphics.fill(listX, listY, listX + listW, listY + listH, 0x55FFF7DD);
        graphics.text(this.font, Component.literal("Material"), listX + 4, listY + 4, INK, false);
        graphics.text(this.font, Component.literal("Need"), listX + listW - 106, listY + 4, INK, false);
        graphics.text(this.font, Component.literal("Have"), listX + listW - 68, listY + 4, INK, false);
        graphics.text(this.font, Component.literal("Miss"), listX + listW - 30, listY + 4, INK, false);

        int firstRowY = listY + 17;
        // listH is bookH-94, so at full size (230) there are (136-20)/11 = 10 visible rows. At
        // least one row is counted even on a tiny window.
        int visible = Math.max(1, (listH - 20) / ROW_H);
        this.scroll = clamp(this.scroll, 0, Math.max(0, this.rows.size() - visible));
        // Stops at the visible row count or the end of the list, whichever comes first.
        for (int i = 0; i < visible && this.scroll + i < this.rows.size(); i++) {
            Row row = this.rows.get(this.scroll + i);
            int rowY = firstRowY + i * ROW_H;
            // Stripes alternate by on-screen position rather than by row index, so the pattern
            // stays fixed while scrolling.
            int bg = i % 2 == 0 ? 0x22FFFFFF : 0x00000000;
            graphics.fill(listX + 2, rowY - 1, listX + listW - 2, rowY + ROW_H - 1, bg);
            // Have and Miss are coloured BAD when anything is missing and GOOD otherwise.
            int color = row.missing() > 0 ? BAD : GOOD;
            graphics.text(this.font, Component.literal(trim(row.name(), 28)), listX + 4, rowY, INK, false);
            graphics.text(this.font, Component.literal(Integer.toString(row.needed())), listX + listW - 104, rowY, INK, false);
            graphics.text(this.font, Component.literal(Integer.toString(row.have())), listX + listW - 66, rowY, color, false);
            graphics.text(this.font, Component.literal(Integer.toString(row.missing())), listX + listW - 28, rowY, color, false);
        }

        if (this.rows.isEmpty()) {
            graphics.text(this.font, Component.literal("No material list available."), listX + 48, firstRowY + 22, MUTED, false);
        }
        graphics.text(this.font, Component.literal("Right-click the codex again to reopen this page."), x + 16, y + bookH - 15, MUTED, false);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Recomputes the renderer's count: min(230, height-28)-114 equals listH-20, so both clamp
        // to the same maximum scroll.
        int visible = Math.max(1, ((Math.min(230, this.height - 28) - 114) / ROW_H));
        // signum makes each wheel event move exactly one row whatever its magnitude. Scrolling up
        // (positive scrollY) moves toward the top of the list.
        this.scroll = clamp(this.scroll - (int) Math.signum(scrollY), 0, Math.max(0, this.rows.size() - visible));
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the page is open.
        return false;
    }

    private void drawBook(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        graphics.fill(x + 2, y, x + width - 2, y + height, PANEL);
        graphics.fill(x, y + 2, x + width, y + height - 2, PANEL);
        graphics.horizontalLine(x + 2, x + width - 3, y, PANEL_LIGHT);
        graphics.verticalLine(x + 1, y + 2, y + height - 3, PANEL_LIGHT);
        graphics.horizontalLine(x + 2, x + width - 3, y + height - 1, PANEL_DARK);
        graphics.verticalLine(x + width - 1, y + 2, y + height - 3, PANEL_DARK);
        int spine = x + width / 2;
        graphics.verticalLine(spine, y + 8, y + height - 9, 0x665D4A34);
    }

    /**
     * Each raw row must hold name, needed, have and missing separated by tabs; for example
     * "Stone\t64\t10\t54" becomes Row(Stone, 64, 10, 54).
     */
    private static List<Row> parseRows(List<String> rawRows) {
        List<Row> parsed = new ArrayList<>();
        for (String raw : rawRows) {
            // Limit 4 keeps any extra tabs inside the last field, which then fails parseInt and
            // drops the row. Rows with fewer than four fields are skipped.
            String[] parts = raw.split("\t", 4);
            if (parts.length != 4) {
                continue;
            }
            try {
                parsed.add(new Row(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3])));
            } catch (NumberFormatException ignored) {
            }
        }
        // Materials with the most missing come first, and ties are ordered by name.
        parsed.sort(Comparator.comparingInt(Row::missing).reversed()
                .thenComparing(Row::name));
        return parsed;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Shortens text to maxChars including the ellipsis; for example, 40 characters with maxChars
     * 34 become the first 31 plus "...". Null becomes an empty string.
     */
    private static String trim(String text, int maxChars) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxChars) {
            return text;
        }
        return text.substring(0, Math.max(0, maxChars - 3)) + "...";
    }

    private record Row(String name, int needed, int have, int missing) {
    }
}
