// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, clicks (pick up, place, swap, quick move)
// and the game's moveItemStackTo.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private AbstractContainerMenu clientMenu;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    protected static void checkContainerSize(Container container, int minSize) {
        if (container.getContainerSize() < minSize) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + minSize);
        }
    }

    protected void addDataSlots(ContainerData data) {
        dataSlots.add(data);
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The three inventory rows at (left, top), then the hotbar 58 pixels below them. */
    protected void addStandardInventorySlots(Inventory inventory, int left, int top) {
        addInventoryExtendedSlots(inventory, left, top);
        addInventoryHotbarSlots(inventory, left, top + 58);
    }

    protected void addInventoryExtendedSlots(Inventory inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(inventory, column + row * 9 + 9, left + column * 18, top + row * 18));
            }
        }
    }

    protected void addInventoryHotbarSlots(Inventory inventory, int left, int top) {
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, left + column * 18, top));
        }
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    /** A left click (button 0) or shift-click on a slot, as the game handles it. */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        // Any id outside the slot list is ignored in this stub, while the game treats id -999 as a
        // click outside the menu and drops the carried stack.
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (input == ContainerInput.QUICK_MOVE) {
            // Quick move runs once in this stub; the game calls quickMoveStack again for as long
            // as it returns a stack that still matches the slot's item.
            if (slot.mayPickup(player)) quickMoveStack(player, slotId);
            return;
        }
        // The button argument is ignored, so every click that is not a quick move acts as a left
        // click; in the game a right click takes half a stack or places a single item.
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            if (!inSlot.isEmpty() && slot.mayPickup(player)) {
                carried = slot.remove(inSlot.getCount());
                slot.setChanged();
            }
        } else if (slot.mayPlace(carried)) {
            if (inSlot.isEmpty()) {
                slot.setByPlayer(carried.split(slot.getMaxStackSize(carried)));
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                int moved = Math.min(carried.getCount(), slot.getMaxStackSize(inSlot) - inSlot.getCount());
                inSlot.grow(moved);
                carried.shrink(moved);
                slot.setChanged();
            } else if (slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                slot.setByPlayer(carried);
                carried = inSlot;
            }
        }
    }

    /** Merges the stack into slots [start, end), first onto equal stacks, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
                Slot slot = slots.get(reverse ? end - 1 - i : start + i);
                ItemStack inSlot = slot.getItem();
                if (pass == 0 && !inSlot.isEmpty() && ItemStack.isSameItemSameComponents(stack, inSlot)) {
                    int count = Math.min(stack.getCount(), slot.getMaxStackSize(inSlot) - inSlot.getCount());
                    if (count > 0) {
                        inSlot.grow(count);
                        stack.shrink(count);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && inSlot.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** The client's copy of this server menu, which broadcastChanges keeps up to date. */
    public void setClientMenu(AbstractContainerMenu clientMenu) {
        this.clientMenu = clientMenu;
    }

    /** Sends the slot contents and data values to the client's menu, as the game's sync does. */
    public void broadcastChanges() {
        if (clientMenu == null) return;
        for (int i = 0; i < slots.size() && i < clientMenu.slots.size(); i++) {
            if (slots.get(i).container != clientMenu.slots.get(i).container) {
                clientMenu.slots.get(i).set(slots.get(i).getItem().copy());
            }
        }
        for (int i = 0; i < dataSlots.size() && i < clientMenu.dataSlots.size(); i++) {
            for (int index = 0; index < dataSlots.get(i).getCount(); index++) {
                clientMenu.dataSlots.get(i).set(index, dataSlots.get(i).get(index));
            }
        }
    }

    /** Closing the menu gives the carried stack back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }
}
