package net.norveto.schematic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * In-memory representation of a parsed schematic.
 *
 * <p>Blocks are stored sorted by ascending {@code relativePos.getY()}, then X, then Z.
 *
 * <p>The {@code lookup} map is pre-built at construction for O(1) random access
 * by coordinate.
 *
 * <p><strong>Immutability:</strong> The {@code entries} list and {@code lookup}
 * map are unmodifiable snapshots. New geometry requires a new
 * {@link SchematicData} via {@link #build(int, int, int, Map)}.
 */
public class SchematicData {

    /** Immutable: a single non-air block entry. */
    public record SchematicEntry(BlockPos relativePos, BlockState state) {}

    private final int sizeX, sizeY, sizeZ;
    private final List<SchematicEntry> entriesByY;
    private final Map<BlockPos, BlockState> lookup;

    /** Direct constructor — use the static factory {@link #build}. */
    private SchematicData(int sizeX, int sizeY, int sizeZ,
                          List<SchematicEntry> sorted,
                          Map<BlockPos, BlockState> lookup) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        // The list and map come fresh from build and are reachable only through these views.
        this.entriesByY = Collections.unmodifiableList(sorted);
        this.lookup = Collections.unmodifiableMap(lookup);
    }

    /**
     * Build an immutable {@link SchematicData} snapshot.
     *
     * <p><strong>Note:</strong> The {@code blocks} map is copied and
     * air-filtered at construction.</p>
     *
     * @param sizeX  the bounding-box X extent
     * @param sizeY  the bounding-box Y extent
     * @param sizeZ  the bounding-box Z extent
     * @param blocks the raw block map (may include air — will be filtered)
     * @return a new immutable snapshot
     */
    public static SchematicData build(int sizeX, int sizeY, int sizeZ,
                                      Map<BlockPos, BlockState> blocks) {
        Map<BlockPos, BlockState> lookup = new HashMap<>(blocks.size());
        List<SchematicEntry> entries = new ArrayList<>(blocks.size());

        // Null and air states are dropped here, so lookup holds only non-air blocks and
        // countNonAir equals its size.
        for (var e : blocks.entrySet()) {
            BlockState state = e.getValue();
            if (state == null || state.isAir()) continue;
            // Keys are stored as immutable positions so a mutable position passed in cannot shift
            // a stored key later.
            BlockPos pos = e.getKey().immutable();
            lookup.put(pos, state);
            entries.add(new SchematicEntry(pos, state));
        }
        // The order is Y, then X, then Z, so a whole layer comes before the layer above.
        entries.sort(Comparator.comparingInt((SchematicEntry e) ->
                e.relativePos().getY())
                .thenComparingInt(e -> e.relativePos().getX())
                .thenComparingInt(e -> e.relativePos().getZ()));

        return new SchematicData(sizeX, sizeY, sizeZ, entries, lookup);
    }

    // ─── Access ─────────────────────────────────────────────────────────

    /** Random O(1) access by relative coordinate. Returns null if absent. */
    public BlockState getAt(BlockPos relative) {
        return lookup.get(relative);
    }

    /** True when no non-air block exists at the given relative coordinate. */
    public boolean isAirAt(BlockPos relative) {
        // Also true for positions outside the bounding box.
        return !lookup.containsKey(relative);
    }

    /** Unmodifiable list of blocks sorted by ascending Y. */
    public List<SchematicEntry> entriesByY() {
        return entriesByY;
    }

    public int countNonAir() {
        return entriesByY.size();
    }

    public int getSizeX() { return sizeX; }
    public int getSizeY() { return sizeY; }
    public int getSizeZ() { return sizeZ; }

    /** Maps each distinct block item in the schematic to how many blocks of that item are required. */
    public Map<Item, Integer> materialCounts() {
        // Insertion order follows entriesByY, so materials appear in the order they are first met
        // from the bottom layer up.
        Map<Item, Integer> counts = new LinkedHashMap<>();
        for (SchematicEntry entry : entriesByY) {
            Item item = entry.state().getBlock().asItem();
            // Blocks with no item form are left out of the counts.
            if (item != Items.AIR) {
                counts.merge(item, 1, Integer::sum);
            }
        }
        return counts;
    }

    /**
     * Returns a rotated variant of this schematic.
     *
     * <p>Rotation: 0 = none, 1 = 90°, 2 = 180°, 3 = 270° (clockwise, horizontal only).
     */
    public SchematicData rotated(int rotation) {
        // Wraps any int into 0..3, for example -1 becomes 3 and 5 becomes 1.
        rotation = ((rotation % 4) + 4) % 4;
        if (rotation == 0) return this;

        // Quarter turns swap the X and Z extents, and Y never changes.
        int newSizeX = (rotation == 1 || rotation == 3) ? sizeZ : sizeX;
        int newSizeZ = (rotation == 1 || rotation == 3) ? sizeX : sizeZ;

        Rotation mcRotation = switch (rotation) {
            case 1 -> Rotation.CLOCKWISE_90;
            case 2 -> Rotation.CLOCKWISE_180;
            case 3 -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };

        Map<BlockPos, BlockState> rotated = new HashMap<>(lookup.size());
        for (var e : lookup.entrySet()) {
            BlockPos newPos = rotatePos(e.getKey(), rotation);
            BlockState newState = e.getValue().rotate(mcRotation);
            rotated.put(newPos, newState);
        }

        // Going through build re-sorts the rotated blocks and rebuilds lookup.
        return build(newSizeX, sizeY, newSizeZ, rotated);
    }

    private BlockPos rotatePos(BlockPos pos, int rotation) {
        return switch (rotation) {
            // Example: with sizeX 4 and sizeZ 2, block (3,0,1) maps to (0,0,3), inside the new 2×4
            // footprint.
            case 1 -> new BlockPos(sizeZ - 1 - pos.getZ(), pos.getY(), pos.getX());
            case 2 -> new BlockPos(sizeX - 1 - pos.getX(), pos.getY(), sizeZ - 1 - pos.getZ());
            // With the same sizes, block (3,0,1) maps to (1,0,0) under the 270° turn.
            case 3 -> new BlockPos(pos.getZ(), pos.getY(), sizeX - 1 - pos.getX());
            default -> pos;
        };
    }
}
