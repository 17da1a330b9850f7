// Stand-in for Minecraft's GuiGraphicsExtractor: one frame's GUI draw list. Nothing is drawn; each text, fill (lines are
// one-pixel fills, as in the game) and item is recorded at its screen position after the pose, so a test reads what a
// screen shows.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public record Text(String text, int x, int y, int color, boolean shadow) {
    }

    public record Fill(int x0, int y0, int x1, int y1, int color) {
    }

    public record Item(ItemStack stack, int x, int y) {
    }

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        Vector2f from = pose.transformPosition(new Vector2f(Math.min(x0, x1), Math.min(y0, y1)));
        Vector2f to = pose.transformPosition(new Vector2f(Math.max(x0, x1), Math.max(y0, y1)));
        fills.add(new Fill(Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y), color));
    }

    public void horizontalLine(int x0, int x1, int y, int color) {
        fill(Math.min(x0, x1), y, Math.max(x0, x1) + 1, y + 1, color);
    }

    public void verticalLine(int x, int y0, int y1, int color) {
        fill(x, Math.min(y0, y1) + 1, x + 1, Math.max(y0, y1), color);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        Vector2f at = pose.transformPosition(new Vector2f(x, y));
        texts.add(new Text(text.getString(), Math.round(at.x), Math.round(at.y), color, shadow));
    }

    /** An item with its decorations (count, damage bar), as a slot shows it. */
    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            Vector2f at = pose.transformPosition(new Vector2f(x, y));
            items.add(new Item(stack, Math.round(at.x), Math.round(at.y)));
        }
    }

    /** An item's picture only. */
    public void fakeItem(ItemStack stack, int x, int y) {
        item(stack, x, y);
    }

    /** The strings drawn this frame, in order. */
    public List<String> strings() {
        return texts.stream().map(Text::text).toList();
    }
}
