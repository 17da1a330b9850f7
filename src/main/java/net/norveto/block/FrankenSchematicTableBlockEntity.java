/*
 * Backs a table block that holds one codex item and drives a build from it. The codex supplies the
 * schematic path, rotation, anchor and confirmed state, and the parsed schematic is cached until a
 * dirty flag asks for a reload. Server ticks rescan the six neighbouring containers every 40 ticks
 * and reload the schematic when it is dirty. A build goes from IDLE to BUILDING through
 * triggerBuild, to DONE through markBuildDone, and back to IDLE through resetBuild or removeCodex.
 * The supply and materials methods read the cached neighbour list, so they can lag behind
 * container changes by up to one scan interval.
 */
package net.norveto.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.norveto.Norveto;
import net.norveto.item.FrankenCodexItem;
import net.norveto.network.SchematicListPayload;
import net.norveto.schematic.SchematicData;
import net.norveto.schematic.SchematicLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

/**
 * As an ExtendedMenuProvider, the position returned by getScreenOpeningData is what the client
 * receives to build its side of the menu.
 */
public class FrankenSchematicTableBlockEntity extends BlockEntity implements ExtendedMenuProvider<BlockPos> {

    /**
     * Saved by ordinal, so reordering or inserting constants changes how existing saves load.
     */
    public enum BuildState { IDLE, BUILDING, DONE }

    /** 1-slot codex holder */
    private final SimpleContainer codexSlot = new SimpleContainer(1) {
        // Overriding setItem means every write to the slot marks the schematic for reload and the
        // entity for saving, including writes made through the menu's slot.
        @Override public void setItem(int slot, ItemStack stack) {
            super.setItem(slot, stack);
            FrankenSchematicTableBlockEntity.this.schematicDirty = true;
            FrankenSchematicTableBlockEntity.this.setChanged();
        }
    };

    /**
     * Goes back to IDLE on removeCodex and resetBuild; it only becomes BUILDING through
     * triggerBuild.
     */
    private BuildState buildState = BuildState.IDLE;
    /** UUID of the mob assigned to this build */
    private UUID assignedMobUUID = null;

    public FrankenSchematicTableBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        // The caller must pass the type registered for this class.
        super(type, pos, state);
    }

    /** Parsed schematic, cached between loads */
    @Nullable
    private SchematicData cachedSchematic = null;
    /**
     * Starts true so the first tick or the first getSchematicData call parses the schematic; it is
     * also set again after loading from NBT.
     */
    private boolean schematicDirty = true;

    /** Containers directly adjacent (6 faces) to this BlockEntity */
    private final List<BlockPos> adjacentChests = new ArrayList<>();
    /**
     * Starts at 0, so the pre-decrement on the first tick yields -1 and the neighbours are scanned
     * at once.
     */
    private int chestScanCooldown = 0;

    // ── Tick ──────────────────────────────────────────────────────────────────

    public void serverTick() {
        if (level == null) return;

        if (--chestScanCooldown <= 0) {
            chestScanCooldown = 40; // re-scan every 2 s
            scanAdjacentChests();
        }

        // The flag is cleared before reloading, so a schematic that fails to load is not retried
        // every tick, only after the next codex change or NBT load.
        if (schematicDirty) {
            schematicDirty = false;
            reloadSchematic();
        }
    }

    // ── Codex ─────────────────────────────────────────────────────────────────

    public ItemStack getCodex() { return codexSlot.getItem(0); }

    /** The underlying 1-slot container, for slot rendering in the menu. */
    public Container getCodexContainer() { return codexSlot; }

    public void setCodex(ItemStack stack) {
        codexSlot.setItem(0, stack);
        schematicDirty = true;
        setChanged();
    }

    /**
     * Place a codex directly into the codex slot.
     * Returns any previous codex item that was displaced.
     */
    public ItemStack insertCodex(ItemStack incoming) {
        // Only one item is moved in, and the caller's stack is shrunk by one. The previous slot
        // stack is returned as is, and the caller becomes responsible for it.
        ItemStack current = codexSlot.getItem(0);
        codexSlot.setItem(0, incoming.copyWithCount(1));
        incoming.shrink(1);
        schematicDirty = true;
        setChanged();
        return current;
    }

    /**
     * Remove and return the codex from this block entity.
     */
    public ItemStack removeCodex() {
        // A copy is taken before the slot is cleared. The build is also reset to IDLE and the
        // assigned mob dropped, since both depend on the codex being present.
        ItemStack removed = codexSlot.getItem(0).copy();
        codexSlot.setItem(0, ItemStack.EMPTY);
        buildState = BuildState.IDLE;
        assignedMobUUID = null;
        schematicDirty = true;
        setChanged();
        return removed;
    }

    public boolean hasConfirmedCodex() {
        return FrankenCodexItem.isConfirmed(getCodex());
    }

    /**
     * Returns false once the level is gone or the block entity at this position has been replaced.
     * 64.0 is the squared distance, so the player must be within 8 blocks of the block's centre.
     */
    public boolean stillValid(Player player) {
        if (level == null) return false;
        if (level.getBlockEntity(worldPosition) != this) return false;
        return player.distanceToSqr(
                worldPosition.getX() + 0.5, worldPosition.getY() + 0.5,
                worldPosition.getZ() + 0.5) < 64.0;
    }

    // ── Build state ───────────────────────────────────────────────────────────

    public BuildState getBuildState() { return buildState; }
    public boolean isBuildActive()    { return buildState == BuildState.BUILDING; }

    /**
     * Start a build.
     * Requires a confirmed codex and an assigned mob UUID.
     */
    public boolean triggerBuild() {
        // Checks run cheapest first. A missing cache gets one synchronous reload, and if it is
        // still null (blank path or failed load) the build does not start. That reload leaves
        // schematicDirty as it was.
        if (!hasConfirmedCodex() || assignedMobUUID == null) return false;
        if (cachedSchematic == null) reloadSchematic();
        if (cachedSchematic == null) return false;
        buildState = BuildState.BUILDING;
        setChanged();
        return true;
    }

    /** Marks the build as finished and clears the assigned mob. */
    public void markBuildDone() {
        // Clearing the mob means another triggerBuild needs a fresh assignMob call first.
        buildState = BuildState.DONE;
        assignedMobUUID = null;
        setChanged();
    }

    /** Called to reset to IDLE. */
    public void resetBuild() {
        // Unlike removeCodex, this keeps the assigned mob, so triggerBuild can run again straight
        // away.
        buildState = BuildState.IDLE;
        setChanged();
    }

    public UUID getAssignedMobUUID() { return assignedMobUUID; }
    /**
     * Passing null un-assigns the mob, and triggerBuild then refuses to start.
     */
    public void assignMob(UUID uuid) {
        this.assignedMobUUID = uuid;
        setChanged();
    }

    // ── Schematic ─────────────────────────────────────────────────────────────

    @Nullable
    public SchematicData getSchematicData() {
        // Reload if dirty (codex changed or data loaded).
        if (schematicDirty) {
            // Uses the same lazy reload as serverTick, so callers between ticks still see the
            // current codex.
            schematicDirty = false;
            reloadSchematic();
        }
        return cachedSchematic;
    }

    @Nullable
    public BlockPos getAnchorPos() {
        // Can be null; the codex decides when no anchor is set.
        return FrankenCodexItem.getAnchor(getCodex());
    }

    public int getRotation() {
        return FrankenCodexItem.getRotation(getCodex());
    }

    @Nullable
    public String getSchematicPath() {
        return FrankenCodexItem.getSchematicPath(getCodex());
    }

    /**
     * The cache is cleared first, so every early return leaves it null: empty slot, unconfirmed
     * codex, or null or blank path. A failed load is only logged, and the cache stays null.
     */
    private void reloadSchematic() {
        cachedSchematic = null;
        ItemStack stack = getCodex();
        if (stack.isEmpty() || !FrankenCodexItem.isConfirmed(stack)) return;
        String path = FrankenCodexItem.getSchematicPath(stack);
        if (path == null || path.isBlank()) return;
        int rotation = FrankenCodexItem.getRotation(stack);
        cachedSchematic = SchematicLoader.load(path, rotation);
        if (cachedSchematic == null) {
            Norveto.LOGGER.warn("Franken Schematic Table at {} could not load schematic: {}", worldPosition, path);
        }
    }

    // ── Chest detection ───────────────────────────────────────────────────────

    public List<BlockPos> getAdjacentChests() { return Collections.unmodifiableList(adjacentChests); }

    public boolean takeSupplyItem(Item item) {
        if (level == null) return false;
        // Scans neighbours in Direction.values() order and takes one item from the first container
        // holding it. Positions whose block entity is no longer a Container are skipped.
        for (BlockPos chestPos : adjacentChests) {
            if (!(level.getBlockEntity(chestPos) instanceof Container chest)) continue;
            if (takeFromContainer(chest, item)) return true;
        }
        return false;
    }

    public boolean hasSupplyItem(Item item) {
        if (level == null) return false;
        for (BlockPos chestPos : adjacentChests) {
            if (!(level.getBlockEntity(chestPos) instanceof Container chest)) continue;
            // Stops at the first matching slot of any neighbour; the stack count does not matter,
            // only that the item is present.
            for (int i = 0; i < chest.getContainerSize(); i++) {
                if (chest.getItem(i).is(item)) return true;
            }
        }
        return false;
    }

    public boolean takeRottenFlesh() {
        return takeSupplyItem(Items.ROTTEN_FLESH);
    }

    /**
     * Maps each needed item to {needed, available}, in the schematic's own order through the
     * LinkedHashMap. Available counts are summed over every slot of every neighbour. Example: the
     * schematic needs 10 planks and two chests hold 6 and 3, which gives {10, 9}. An item no
     * neighbour holds gives {n, 0}, and with no schematic the map is empty.
     */
    public Map<Item, int[]> getMaterialsSummary() {
        SchematicData schematic = getSchematicData();
        if (schematic == null) return Collections.emptyMap();
        Map<Item, Integer> needed = schematic.materialCounts();
        Map<Item, int[]> summary = new LinkedHashMap<>();
        Map<Item, Integer> available = new HashMap<>();
        if (level != null) {
            for (BlockPos chestPos : adjacentChests) {
                if (!(level.getBlockEntity(chestPos) instanceof Container chest)) continue;
                for (int i = 0; i < chest.getContainerSize(); i++) {
                    ItemStack stack = chest.getItem(i);
                    if (!stack.isEmpty()) {
                        available.merge(stack.getItem(), stack.getCount(), Integer::sum);
                    }
                }
            }
        }
        for (Map.Entry<Item, Integer> e : needed.entrySet()) {
            int have = available.getOrDefault(e.getKey(), 0);
            summary.put(e.getKey(), new int[]{ e.getValue(), have });
        }
        return summary;
    }

    /**
     * The list is cleared first so containers that were removed drop out, and it stays empty while
     * the level is null. Any block entity that is a Container counts, not only chests.
     */
    private void scanAdjacentChests() {
        adjacentChests.clear();
        if (level == null) return;
        for (Direction dir : Direction.values()) {
            BlockPos neighbor = worldPosition.relative(dir);
            if (level.getBlockEntity(neighbor) instanceof Container) {
                adjacentChests.add(neighbor);
            }
        }
    }

    /**
     * The stack is shrunk in place, then written back with setItem so the container sees the
     * change; an emptied stack is replaced with ItemStack.EMPTY.
     */
    private boolean takeFromContainer(Container container, Item item) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (stack.is(item)) {
                stack.shrink(1);
                container.setItem(i, stack.isEmpty() ? ItemStack.EMPTY : stack);
                return true;
            }
        }
        return false;
    }

    // ── ExtendedMenuProvider ──────────────────────────────────────────────────

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.norveto.franken_schematic_table");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int syncId, Inventory playerInventory, Player player) {
        // Send schematic list to player so the GUI can populate its dropdown
        if (player instanceof ServerPlayer serverPlayer) {
            // Only the server-side player gets the schematic file list, and it is sent before the
            // menu is created.
            ServerPlayNetworking.send(serverPlayer, new SchematicListPayload(worldPosition, SchematicLoader.listFiles()));
        }
        return new FrankenSchematicTableMenu(syncId, playerInventory, this);
    }

    @Override
    public BlockPos getScreenOpeningData(ServerPlayer player) {
        return worldPosition;
    }

    // ── NBT persistence ───────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // OPTIONAL_CODEC lets an empty slot be saved.
        output.store("Codex", ItemStack.OPTIONAL_CODEC, codexSlot.getItem(0));
        output.putInt("BuildState", buildState.ordinal());
        // The key is left out when no mob is assigned, and loading then leaves the field
        // unchanged.
        if (assignedMobUUID != null) output.putString("AssignedMob", assignedMobUUID.toString());
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // If the key is absent, the slot keeps whatever it held.
        input.read("Codex", ItemStack.OPTIONAL_CODEC)
                .ifPresent(stack -> codexSlot.setItem(0, stack));
        int stateOrd = input.getIntOr("BuildState", 0);
        // An ordinal at or above the constant count falls back to IDLE.
        buildState = stateOrd < BuildState.values().length ? BuildState.values()[stateOrd] : BuildState.IDLE;
        input.getString("AssignedMob").ifPresent(s -> {
            // A malformed UUID string is ignored and the field keeps its previous value.
            try { assignedMobUUID = UUID.fromString(s); } catch (IllegalArgumentException ignored) {}
        });
        // Forces a reparse on the next tick or getSchematicData call, since the codex may have
        // changed.
        schematicDirty = true;
    }
}
