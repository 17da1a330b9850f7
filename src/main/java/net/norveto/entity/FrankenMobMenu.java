/*
 * Builds the inventory menu for a Franken-Mob, backed by one container and four synced stat
 * values. The container's first nine indices hold gear and the rest hold one to three rows of nine
 * cargo slots. The constructor adds menu slots in container-index order, so for the mob's slots a
 * menu slot id equals its container index, which clicked and quickMoveStack rely on. Player
 * inventory slots follow after them. Layout helpers derive each vertical position from the one
 * above it, ending in the total image height. Shift-clicks route player items into armor, tool,
 * shield or cargo, and display slots neither accept nor give items by normal moves.
 */
package net.norveto.entity;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Inventory menu of a Franken-Mob: armor, tool and shield slots, read-only
 * target display slots, and one to three rows of carry slots.
 */
public class FrankenMobMenu extends AbstractContainerMenu {
    /**
     * Container index layout: 0-3 armor, 4 tool, 5 shield, 6-8 target display, 9 onward cargo.
     */
    public static final int ARMOR_SLOT_COUNT = 4;
    public static final int TOOL_SLOT = 4;
    public static final int SHIELD_SLOT = 5;
    public static final int TARGET_SLOT_START = 6;
    public static final int TARGET_SLOT_COUNT = 3;
    public static final int GEAR_SLOT_COUNT = 9;
    public static final int GEAR_VISUAL_ROWS = 4;
    public static final int SLOT_SIZE = 18;
    public static final int GEAR_X = 10;
    public static final int GEAR_Y = 40;
    public static final int GEAR_SECOND_COLUMN_X = GEAR_X + SLOT_SIZE;
    public static final int GEAR_THIRD_COLUMN_X = GEAR_SECOND_COLUMN_X + SLOT_SIZE;
    /**
     * Evaluates to 70: gear starts at 10, then three 18-pixel columns, then a 6-pixel gap.
     */
    public static final int CARGO_X = GEAR_THIRD_COLUMN_X + SLOT_SIZE + 6;
    public static final int CARGO_Y = GEAR_Y;
    public static final int PLAYER_INV_X = 37;

    /**
     * The order matches armor container indices 0-3, so an index from armorIndexFor is both a
     * container index and a menu slot id.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /**
     * Indices into the four-entry stats data; the order must match the ContainerData passed to the
     * constructor.
     */
    private static final int STATS_HUNGER = 0;
    private static final int STATS_HEALTH = 1;
    private static final int STATS_MAX_HEALTH = 2;
    private static final int STATS_SKILL_LEVEL = 3;

    private final Container container;
    private final int carryRows;
    private final ContainerData stats;

    /**
     * Client-side constructor used by the menu type factory; the server's slot and data sync fill
     * the blank container and the four-value data.
     */
    public FrankenMobMenu(int syncId, Inventory playerInventory, int carryRows) {
        this(syncId, playerInventory, new SimpleContainer(containerSize(carryRows)), carryRows, new SimpleContainerData(4));
    }

    public FrankenMobMenu(int syncId, Inventory playerInventory, Container container, int carryRows, ContainerData stats) {
        super(ModMenus.menuTypeForRows(carryRows), syncId);
        this.container = container;
        // Clamped to 1..3 so slot count, container size and menu type agree; 0 becomes 1 and 5
        // becomes 3.
        this.carryRows = Math.max(1, Math.min(3, carryRows));
        this.stats = stats;
        // Fails when the container is smaller than the clamped layout needs, for example fewer
        // than 27 slots for two rows.
        checkContainerSize(container, containerSize(this.carryRows));
        container.startOpen(playerInventory.player);
        // Registers the stats for syncing to the client so the getters below read current values
        // there.
        addDataSlots(stats);

        for (int i = 0; i < ARMOR_SLOT_COUNT; i++) {
            addSlot(new ArmorSlot(container, i, GEAR_X, GEAR_Y + i * SLOT_SIZE, ARMOR_SLOTS[i]));
        }

        addSlot(new ToolSlot(container, TOOL_SLOT, GEAR_SECOND_COLUMN_X, GEAR_Y));
        addSlot(new ShieldSlot(container, SHIELD_SLOT, GEAR_SECOND_COLUMN_X, GEAR_Y + SLOT_SIZE));

        for (int i = 0; i < TARGET_SLOT_COUNT; i++) {
            addSlot(new DisplaySlot(container, TARGET_SLOT_START + i, GEAR_THIRD_COLUMN_X, GEAR_Y + i * SLOT_SIZE));
        }

        for (int r = 0; r < this.carryRows; r++) {
            for (int c = 0; c < 9; c++) {
                // For example, row 1, column 2 maps to container index 9 + 9 + 2 = 20.
                int slotIndex = GEAR_SLOT_COUNT + r * 9 + c;
                addSlot(new Slot(container, slotIndex, CARGO_X + c * SLOT_SIZE, CARGO_Y + r * SLOT_SIZE));
            }
        }

        addStandardInventorySlots(playerInventory, PLAYER_INV_X, playerInventoryY());
    }

    public int getCarryRows() {
        return carryRows;
    }

    public int getHunger() {
        return stats.get(STATS_HUNGER);
    }

    public int getHealth() {
        return stats.get(STATS_HEALTH);
    }

    public int getMaxHealth() {
        return stats.get(STATS_MAX_HEALTH);
    }

    public int getSkillLevel() {
        return stats.get(STATS_SKILL_LEVEL);
    }

    /** Bottom edge (y) of the cargo grid, in GUI coordinates. */
    public int cargoBottomY() {
        // carryRows is at most 3, so the four gear rows always set the height: 40 + 4 * 18 = 112.
        return CARGO_Y + Math.max(GEAR_VISUAL_ROWS, carryRows) * SLOT_SIZE;
    }

    /** Y of the health/skill status bar, just below the cargo grid. */
    public int statusBarY() {
        return cargoBottomY() + 14;
    }

    public static final int STATUS_BAR_HEIGHT = 16;

    /** Y of the player inventory slots, after the status bar. */
    public int playerInventoryY() {
        // With the fixed cargo bottom this is 126 + 16 + 22 = 164.
        return statusBarY() + STATUS_BAR_HEIGHT + 22;
    }

    public int imageHeight() {
        // Adds 84 below the player inventory start, for a total of 248.
        return playerInventoryY() + 84;
    }

    @Override
    public void clicked(int slotId, int button, ContainerInput clickType, Player player) {
        // A target display slot ignores button and click type. Its item is removed from the
        // container and nothing goes to the cursor. Using slotId as a container index works
        // because menu ids 6-8 equal container indices 6-8.
        if (isTargetSlot(slotId)) {
            Slot slot = this.slots.get(slotId);
            if (slot.hasItem()) {
                this.container.removeItemNoUpdate(slotId);
                // Pushes the emptied slot to the client right away.
                broadcastChanges();
            }
            return;
        }

        super.clicked(slotId, button, clickType, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack original = slot.getItem();
        ItemStack copy = original.copy();
        // First menu slot id past the mob's slots, for example 9 + 2 * 9 = 27 with two rows; the
        // player inventory slots start here.
        int mobSlotEnd = GEAR_SLOT_COUNT + this.carryRows * 9;

        // Display items never move by shift-click.
        if (isTargetSlot(index)) {
            return ItemStack.EMPTY;
        }

        if (index < mobSlotEnd) {
            // Mob items go to the player inventory, filling from its last slot backward.
            if (!this.moveItemStackTo(original, mobSlotEnd, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            // Player items try, in order, the matching empty armor slot, the empty tool slot, the
            // empty shield slot, then cargo. If the matching special slot is occupied, the item
            // goes straight to cargo.
            int armorIndex = armorIndexFor(original);
            if (armorIndex >= 0 && !this.slots.get(armorIndex).hasItem()) {
                if (!this.moveItemStackTo(original, armorIndex, armorIndex + 1, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (isWorkTool(original) && !this.slots.get(TOOL_SLOT).hasItem()) {
                if (!this.moveItemStackTo(original, TOOL_SLOT, TOOL_SLOT + 1, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (original.is(Items.SHIELD) && !this.slots.get(SHIELD_SLOT).hasItem()) {
                if (!this.moveItemStackTo(original, SHIELD_SLOT, SHIELD_SLOT + 1, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!this.moveItemStackTo(original, GEAR_SLOT_COUNT, mobSlotEnd, false)) {
                return ItemStack.EMPTY;
            }
        }

        // moveItemStackTo shrank original in place. An emptied source slot is set to EMPTY;
        // otherwise it is marked changed so the smaller count syncs.
        if (original.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // Returning the pre-move copy tells the caller that a move happened; returning EMPTY
        // signals that nothing moved.
        return copy;
    }

    public boolean stillValid(Player player) {
        return this.container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.container.stopOpen(player);
    }

    public static int containerSize(int carryRows) {
        // For example, 1 row gives 18 slots and 3 rows give 36; out-of-range rows are clamped as
        // in the constructor.
        return GEAR_SLOT_COUNT + Math.max(1, Math.min(3, carryRows)) * 9;
    }

    public static boolean isTargetSlot(int slot) {
        return slot >= TARGET_SLOT_START && slot < TARGET_SLOT_START + TARGET_SLOT_COUNT;
    }

    /**
     * Decides both what the tool slot accepts and where shift-clicked items go; besides tagged
     * tools it admits bows and splash potions.
     */
    public static boolean isWorkTool(ItemStack stack) {
        return stack.is(ItemTags.PICKAXES)
                || stack.is(ItemTags.AXES)
                || stack.is(ItemTags.HOES)
                || stack.is(ItemTags.SWORDS)
                || stack.is(Items.BOW)
                || stack.is(Items.SPLASH_POTION);
    }

    private static int armorIndexFor(ItemStack stack) {
        // Maps a wearable item to armor index 0-3 by its equippable slot. Items without the
        // component, or with any other equipment slot, give -1.
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable == null) {
            return -1;
        }
        for (int i = 0; i < ARMOR_SLOTS.length; i++) {
            if (equippable.slot() == ARMOR_SLOTS[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holds one item, and only one whose equippable slot matches this slot's equipment slot.
     */
    private static final class ArmorSlot extends Slot {
        private final EquipmentSlot equipmentSlot;

        private ArmorSlot(Container container, int index, int x, int y, EquipmentSlot equipmentSlot) {
            super(container, index, x, y);
            this.equipmentSlot = equipmentSlot;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
            return equippable != null && equippable.slot() == this.equipmentSlot;
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }

    private static final class ToolSlot extends Slot {
        private ToolSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return isWorkTool(stack);
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }

    private static final class ShieldSlot extends Slot {
        private ShieldSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return stack.is(Items.SHIELD);
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }

    /**
     * Shows the target items read-only: players can neither place nor take them here, and clicked
     * clears them instead.
     */
    private static final class DisplaySlot extends Slot {
        private DisplaySlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public boolean mayPickup(Player player) {
            return false;
        }
    }
}
