package net.norveto.block;

import net.norveto.item.FrankenCodexItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Menu of the schematic table: the codex slot (menu slot 0), then the player inventory and hotbar.
 * Slot positions match the frames FrankenSchematicTableScreen draws.
 */
public class FrankenSchematicTableMenu extends AbstractContainerMenu {
    public static final int CODEX_SLOT = 0;

    private final BlockPos tablePos;
    /** Null on the client, where the codex slot is a synced copy. */
    @Nullable
    private final FrankenSchematicTableBlockEntity table;

    public FrankenSchematicTableMenu(int syncId, Inventory playerInventory, FrankenSchematicTableBlockEntity table) {
        this(syncId, playerInventory, table.getCodexContainer(), table.getBlockPos(), table);
    }

    public FrankenSchematicTableMenu(int syncId, Inventory playerInventory, BlockPos tablePos) {
        this(syncId, playerInventory, new SimpleContainer(1), tablePos, null);
    }

    private FrankenSchematicTableMenu(int syncId, Inventory playerInventory, Container codex, BlockPos tablePos,
                                      @Nullable FrankenSchematicTableBlockEntity table) {
        super(ModBlocks.SCHEMATIC_TABLE_MENU_TYPE, syncId);
        this.tablePos = tablePos;
        this.table = table;
        addSlot(new CodexSlot(codex, 20, 38));
        addInventoryExtendedSlots(playerInventory, 45, 146);
        // The screen draws the hotbar 54 px below the top row, not the usual 58.
        addInventoryHotbarSlots(playerInventory, 45, 200);
    }

    public BlockPos getTablePos() {
        return tablePos;
    }

    public boolean stillValid(Player player) {
        return table == null || table.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack original = slot.getItem();
        ItemStack copy = original.copy();
        // The codex goes to the player inventory, hotbar first; from there only a codex moves in,
        // which CodexSlot.mayPlace checks.
        boolean moved = index == CODEX_SLOT
                ? this.moveItemStackTo(original, CODEX_SLOT + 1, this.slots.size(), true)
                : this.moveItemStackTo(original, CODEX_SLOT, CODEX_SLOT + 1, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (original.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }

    private static final class CodexSlot extends Slot {
        private CodexSlot(Container container, int x, int y) {
            super(container, 0, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return stack.getItem() instanceof FrankenCodexItem;
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }
}
