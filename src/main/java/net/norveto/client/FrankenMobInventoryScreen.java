/*
 * Draws the container screen for a FrankenMobMenu entirely from filled rectangles and lines, with
 * no background texture. The menu supplies the layout: image height, player inventory and status
 * bar offsets, slot grid constants and the number of cargo rows. Because of this, the slot frames
 * drawn here line up with the slots the menu positions. extractBackground paints the outer panel,
 * the gear and cargo panels, every slot frame, the player inventory, the health and hunger icons
 * and all labels. extractLabels is left empty, so the titles come only from extractBackground.
 */
package net.norveto.client;

import net.norveto.entity.FrankenMobMenu;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FrankenMobInventoryScreen extends AbstractContainerScreen<FrankenMobMenu> {
    private static final int IMAGE_WIDTH = 236;
    private static final int PANEL_COLOR = 0xFFC6C6C6;
    private static final int PANEL_DARK = 0xFF555555;
    private static final int PANEL_LIGHT = 0xFFFFFFFF;
    private static final int SLOT_COLOR = 0xFF8F8F8F;
    private static final int SLOT_DARK = 0xFF373737;
    private static final int SLOT_LIGHT = 0xFFFFFFFF;
    private static final int GEAR_PANEL = 0xFFB9BDC0;
    private static final int CARGO_PANEL = 0xFFBDBDBD;

    /**
     * Width is fixed at IMAGE_WIDTH while height comes from the menu. The player inventory label
     * sits 12 px above the player grid the menu positions.
     */
    public FrankenMobInventoryScreen(FrankenMobMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, IMAGE_WIDTH, menu.imageHeight());
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        this.inventoryLabelX = 39;
        this.inventoryLabelY = menu.playerInventoryY() - 12;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        this.extractTransparentBackground(graphics);
        int x = this.leftPos;
        int y = this.topPos;

        this.drawPanel(graphics, x, y, this.imageWidth, this.imageHeight, PANEL_COLOR);

        // The gear and cargo panels share one height: the taller of the gear column and the cargo
        // grid, plus 8 px of padding. For example, when the cargo has more rows than
        // GEAR_VISUAL_ROWS, the cargo row count sets the height.
        int workHeight = Math.max(FrankenMobMenu.GEAR_VISUAL_ROWS, this.menu.getCarryRows()) * FrankenMobMenu.SLOT_SIZE + 8;
        int gearX = x + 8;
        int gearY = y + FrankenMobMenu.GEAR_Y - 8;
        int gearWidth = 56;
        drawFlatPanel(graphics, gearX, gearY, gearWidth, workHeight, GEAR_PANEL);
        int cargoX = x + FrankenMobMenu.CARGO_X - 4;
        int cargoY = y + FrankenMobMenu.CARGO_Y - 8;
        // The cargo panel is nine 18 px columns plus 6 px (168 px) wide, starts 4 px before the
        // first cargo slot, and is drawn without a left border.
        drawFlatPanel(graphics, cargoX, cargoY, 18 * 9 + 6, workHeight, CARGO_PANEL, false);

        // The gear area has three columns, each with its own fill colour: armor slots stacked in
        // the first, two single slots in the second, and target slots stacked in the third.
        for (int i = 0; i < FrankenMobMenu.ARMOR_SLOT_COUNT; i++) {
            this.drawSlot(graphics, x + FrankenMobMenu.GEAR_X, y + FrankenMobMenu.GEAR_Y + i * FrankenMobMenu.SLOT_SIZE, 0xFF6F7A80);
        }
        this.drawSlot(graphics, x + FrankenMobMenu.GEAR_SECOND_COLUMN_X, y + FrankenMobMenu.GEAR_Y, 0xFF8C7A54);
        this.drawSlot(graphics, x + FrankenMobMenu.GEAR_SECOND_COLUMN_X, y + FrankenMobMenu.GEAR_Y + FrankenMobMenu.SLOT_SIZE, 0xFF667782);
        for (int i = 0; i < FrankenMobMenu.TARGET_SLOT_COUNT; i++) {
            this.drawSlot(graphics, x + FrankenMobMenu.GEAR_THIRD_COLUMN_X, y + FrankenMobMenu.GEAR_Y + i * FrankenMobMenu.SLOT_SIZE, 0xFF5F7F6A);
        }

        // One frame per cargo slot, nine per row, for as many rows as the menu reports.
        for (int row = 0; row < this.menu.getCarryRows(); row++) {
            for (int column = 0; column < 9; column++) {
                this.drawSlot(graphics, x + FrankenMobMenu.CARGO_X + column * FrankenMobMenu.SLOT_SIZE, y + FrankenMobMenu.CARGO_Y + row * FrankenMobMenu.SLOT_SIZE, SLOT_COLOR);
            }
        }

        int playerY = y + this.menu.playerInventoryY();
        // The backdrop spans 9x18+8 = 170 px wide and 3x18+8+18 = 80 px tall, framing both the
        // main grid and the hotbar.
        drawFlatPanel(graphics, x + FrankenMobMenu.PLAYER_INV_X - 4, playerY - 4, 9 * 18 + 8, 3 * 18 + 8 + 18, 0xFFB7B7B7);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                this.drawSlot(graphics, x + FrankenMobMenu.PLAYER_INV_X + column * FrankenMobMenu.SLOT_SIZE, playerY + row * FrankenMobMenu.SLOT_SIZE, SLOT_COLOR);
            }
        }

        // The hotbar sits 58 px below the top of the main grid: three 18 px rows (54 px) plus a 4
        // px gap.
        for (int column = 0; column < 9; column++) {
            this.drawSlot(graphics, x + FrankenMobMenu.PLAYER_INV_X + column * FrankenMobMenu.SLOT_SIZE, playerY + 58, SLOT_COLOR);
        }

        this.drawStatusIcons(graphics);
        // Labels are drawn here at absolute positions, with leftPos and topPos added, because
        // extractLabels draws nothing.
        graphics.text(this.font, this.title, x + this.titleLabelX, y + this.titleLabelY, 0xFF404040, false);
        Component skill = Component.literal("Skill " + this.menu.getSkillLevel());
        // Right-aligned: the text width is subtracted so the label ends 8 px from the panel's
        // right edge.
        graphics.text(this.font, skill, x + this.imageWidth - 8 - this.font.width(skill), y + this.titleLabelY, 0xFF404040, false);
        graphics.text(this.font, Component.literal("Gear"), gearX + 2, gearY - 11, 0xFF404040, false);
        graphics.text(this.font, this.cargoTitle(), cargoX + 6, cargoY - 11, 0xFF404040, false);
        graphics.text(this.font, this.playerInventoryTitle, x + this.inventoryLabelX, y + this.inventoryLabelY, 0xFF404040, false);
    }

    /**
     * Left empty because every label is already drawn in extractBackground.
     */
    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    }

    private void drawStatusIcons(GuiGraphicsExtractor graphics) {
        // There are two groups of ten 9 px icon cells, each 90 px wide. Hunger starts 104 px after
        // health, so the pair spans 194 px and is centred in the panel.
        int statusY = this.topPos + this.menu.statusBarY();
        int groupWidth = 194;
        int healthX = this.leftPos + (this.imageWidth - groupWidth) / 2;
        int hungerX = healthX + 104;
        // Keeping the maximum at least 3 stops the division below from dividing by zero.
        int maxHealth = Math.max(3, this.menu.getMaxHealth());
        // Bones show health in tenths of the maximum: health 14 of 20 gives round(7.0) = 7 bones.
        // The count is capped at 10.
        int filledBones = Math.min(10, Math.round(10.0F * this.menu.getHealth() / maxHealth));
        // Each flesh icon stands for 4 hunger points, so hunger 22 gives 5 icons. The count is
        // capped at 10.
        int filledFlesh = Math.min(10, this.menu.getHunger() / 4);
        graphics.text(this.font, Component.literal("Health"), healthX, statusY - 10, 0xFF404040, false);
        graphics.text(this.font, Component.literal("Hunger"), hungerX, statusY - 10, 0xFF404040, false);
        // Backdrops for all ten cells are drawn first, so empty cells still show.
        this.drawIconBackdrops(graphics, healthX, statusY, 10);
        this.drawIconBackdrops(graphics, hungerX, statusY, 10);
        graphics.pose().pushMatrix();
        // Items render at half size (8 px) to fit the 8 px backdrop cells. Their positions are
        // doubled to undo the scale, so each icon lands on its backdrop.
        graphics.pose().scale(0.5F, 0.5F);
        ItemStack bone = new ItemStack(Items.BONE);
        for (int i = 0; i < filledBones; i++) {
            graphics.fakeItem(bone, (healthX + i * 9) * 2, statusY * 2);
        }
        ItemStack flesh = new ItemStack(Items.ROTTEN_FLESH);
        for (int i = 0; i < filledFlesh; i++) {
            graphics.fakeItem(flesh, (hungerX + i * 9) * 2, statusY * 2);
        }
        // Pops the scale so later drawing returns to normal size.
        graphics.pose().popMatrix();
    }

    private Component cargoTitle() {
        return Component.literal("Mob Inventory");
    }

    /**
     * Each cell is a 10x10 dark border around an 8x8 fill. Cells step by 9 px, so neighbouring
     * borders overlap by one pixel.
     */
    private void drawIconBackdrops(GuiGraphicsExtractor graphics, int x, int y, int count) {
        for (int i = 0; i < count; i++) {
            int iconX = x + i * 9;
            graphics.fill(iconX - 1, y - 1, iconX + 9, y + 9, 0xFF202020);
            graphics.fill(iconX, y, iconX + 8, y + 8, 0xFF4B4B4B);
        }
    }

    /**
     * x,y is the 16x16 item area, and the frame extends one pixel around it. The frame is dark on
     * top and left and light on bottom and right for a sunken look. The inner area is then
     * refilled and given a grey top-left edge.
     */
    private void drawSlot(GuiGraphicsExtractor graphics, int x, int y, int color) {
        graphics.fill(x - 1, y - 1, x + 17, y + 17, color);
        graphics.horizontalLine(x - 1, x + 16, y - 1, SLOT_DARK);
        graphics.verticalLine(x - 1, y - 1, y + 16, SLOT_DARK);
        graphics.horizontalLine(x - 1, x + 16, y + 16, SLOT_LIGHT);
        graphics.verticalLine(x + 16, y - 1, y + 16, SLOT_LIGHT);
        graphics.fill(x, y, x + 16, y + 16, color);
        graphics.horizontalLine(x, x + 15, y, 0xFF777777);
        graphics.verticalLine(x, y, y + 15, 0xFF777777);
    }

    /**
     * Two overlapping fills, each inset by 2 px on one axis, leave the corners uncovered so the
     * panel looks rounded. The outer edge is dark top-left and black bottom-right, with a light
     * inner highlight top-left and a dark inner shade bottom-right.
     */
    private void drawPanel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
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

    private void drawInsetPanel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, color);
        graphics.horizontalLine(x, x + width - 1, y, PANEL_DARK);
        graphics.verticalLine(x, y, y + height - 1, PANEL_DARK);
        graphics.horizontalLine(x, x + width - 1, y + height - 1, PANEL_LIGHT);
        graphics.verticalLine(x + width - 1, y, y + height - 1, PANEL_LIGHT);
    }

    /**
     * The default overload draws all four edges.
     */
    private void drawFlatPanel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
        drawFlatPanel(graphics, x, y, width, height, color, true);
    }

    /**
     * Draws a dark top edge, an optional dark left edge, and light bottom and right edges. Passing
     * leftBorder false leaves the left side without an outline.
     */
    private void drawFlatPanel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color, boolean leftBorder) {
        graphics.fill(x, y, x + width, y + height, color);
        graphics.horizontalLine(x, x + width - 1, y, PANEL_DARK);
        if (leftBorder) {
            graphics.verticalLine(x, y, y + height - 1, PANEL_DARK);
        }
        graphics.horizontalLine(x, x + width - 1, y + height - 1, PANEL_LIGHT);
        graphics.verticalLine(x + width - 1, y, y + height - 1, PANEL_LIGHT);
    }
}
