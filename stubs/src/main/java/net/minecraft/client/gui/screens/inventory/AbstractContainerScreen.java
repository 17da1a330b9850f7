// Stand-in for Minecraft's AbstractContainerScreen: a menu's screen. The image is centred (leftPos, topPos from its
// size and the screen's); a frame draws the background, widgets, each slot's item at its place, then the labels; a
// click on a slot is sent to the server's menu as the game's container click (shift: quick move).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int imageWidth;
    protected int imageHeight;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX;
    protected int titleLabelY;
    protected int inventoryLabelX;
    protected int inventoryLabelY;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        this.inventoryLabelX = 8;
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        for (Slot slot : menu.slots) {
            // Every slot's item is recorded here; the game draws only active slots and also the
            // hovered-slot highlight, carried stack and tooltips.
            graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
        }
        graphics.pose().pushMatrix();
        graphics.pose().translate(leftPos, topPos);
        extractLabels(graphics, mouseX, mouseY);
        graphics.pose().popMatrix();
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        // Inactive slots are found too, unlike the game; a click off every slot returns false,
        // where the game drops the carried stack when the click is outside the image.
        Slot slot = findSlot(event.x(), event.y());
        if (slot == null) {
            return false;
        }
        ContainerInput input = event.hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP;
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, event.button(), input, minecraft.player);
        return true;
    }

    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos;
            double y = mouseY - topPos;
            if (x >= slot.x - 1 && x < slot.x + 17 && y >= slot.y - 1 && y < slot.y + 17) {
                return slot;
            }
        }
        return null;
    }
}
