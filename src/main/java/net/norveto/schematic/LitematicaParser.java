package net.norveto.schematic;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Parses Litematica ({@code .litematic}) NBT files into {@link SchematicData}.
 *
 * <p>Litematica files are read as GZIP-compressed NBT.
 *
 * <p>Structure:
 * <pre>{@code
 * root
 *   Regions: compound
 *     <region_name>: compound
 *       Position:       x,y,z
 *       Size:           x,y,z        // can be negative
 *       BlockStatePalette: list of { Name: string, Properties?: compound }
 *       BlockStates:    long[]        // bit-packed palette indices
 *         packing: entry_at_index i occupies bits [i*E .. (i+1)*E) in the
 *                 little-endian stream of longs, where E = max(2, ceil(log2(paletteSize)))
 *                 is computed per region.
 * }</pre>
 */
public class LitematicaParser {

    /**
     * Regions are merged into one map keyed by world position. Where regions overlap, the region
     * visited later in key order replaces earlier non-air blocks, but its air never clears them.
     */
    public static SchematicData parse(Path file) throws IOException {
        CompoundTag root = readGzipNbt(file);

        CompoundTag regionsTag = root.getCompoundOrEmpty("Regions");
        // A file with no Regions compound is rejected rather than returned as an empty schematic.
        if (regionsTag.isEmpty()) {
            throw new IOException("No regions found in " + file.getFileName());
        }

        // Collect block positions from all regions.
        // Normalise to schematic-local coordinates (origin at 0,0,0).
        Map<BlockPos, BlockState> combined = new HashMap<>();

        // Bounds of the schematic in world-space (accounting for ± sizes).
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        // Bounds come from region extents, not from placed blocks, so air-only edges still count
        // toward the final size.
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;

        for (String regionName : regionsTag.keySet()) {
            CompoundTag region = regionsTag.getCompoundOrEmpty(regionName);

            CompoundTag posTag  = region.getCompoundOrEmpty("Position");
            CompoundTag sizeTag = region.getCompoundOrEmpty("Size");

            int px = posTag.getIntOr("x", 0);
            int py = posTag.getIntOr("y", 0);
            int pz = posTag.getIntOr("z", 0);

            // Litematica regions may have negative dimensions; a negative size extends
            // the region from its position towards lower coordinates. Zero sizes count as 1.
            int sx = sizeTag.getIntOr("x", 0);
            int sy = sizeTag.getIntOr("y", 0);
            int sz = sizeTag.getIntOr("z", 0);
            int rSizeX = Math.abs(sx);
            int rSizeY = Math.abs(sy);
            int rSizeZ = Math.abs(sz);
            if (rSizeX == 0) {
                rSizeX = 1;
            }
            if (rSizeY == 0) {
                rSizeY = 1;
            }
            if (rSizeZ == 0) {
                rSizeZ = 1;
            }

            // Example: position 10 with size -3 covers 8..10, so x0 is 8 and x1 is 10.
            int x0 = minRegionCoord(px, sx, rSizeX);
            int y0 = minRegionCoord(py, sy, rSizeY);
            int z0 = minRegionCoord(pz, sz, rSizeZ);

            int x1 = x0 + rSizeX - 1;
            int y1 = y0 + rSizeY - 1;
            int z1 = z0 + rSizeZ - 1;

            minX = Math.min(minX, x0);  minY = Math.min(minY, y0);  minZ = Math.min(minZ, z0);
            maxX = Math.max(maxX, x1);  maxY = Math.max(maxY, y1);  maxZ = Math.max(maxZ, z1);

            ListTag paletteTag = region.getListOrEmpty("BlockStatePalette");
            List<BlockState> palette = buildPalette(paletteTag);

            long[] blockStates = region.getLongArray("BlockStates").orElse(new long[0]);

            int volume = rSizeX * rSizeY * rSizeZ;
            // Example: 5 palette entries need ceil(log2 5) = 3 bits, while 1 to 4 entries still
            // use the 2-bit floor.
            int bitsPerEntry = Math.max(2, ceilLog2(palette.size()));

            // Indices the packed array does not reach come back as -1 and are skipped like
            // out-of-range palette indices, so short data leaves holes instead of failing.
            for (int i = 0; i < volume; i++) {
                int paletteIdx = unpackPaletteIndex(blockStates, i, bitsPerEntry);

                if (paletteIdx < 0 || paletteIdx >= palette.size()) continue;
                BlockState state = palette.get(paletteIdx);
                if (state.isAir()) continue;

                // Decode local coords: Litematica order is x + (z * sizeX) + (y * sizeX * sizeZ)
                int lx = i % rSizeX;
                // Example: sizeX 3, sizeZ 2 and i 7 give lx 1, lz 0, ly 1.
                int lz = (i / rSizeX) % rSizeZ;
                int ly = i / (rSizeX * rSizeZ);

                // World position of this block.
                int wx = regionCoord(px, sx, lx);
                // Locals count up from the region's lowest corner, as minRegionCoord gives it,
                // whatever the sign of the size.
                int wy = regionCoord(py, sy, ly);
                int wz = regionCoord(pz, sz, lz);

                combined.put(new BlockPos(wx, wy, wz), state);
            }
        }

        if (combined.isEmpty()) {
            // When no region holds a non-air block, the result has zero size whatever the region
            // extents were.
            return SchematicData.build(0, 0, 0, Map.of());
        }

        // Normalise all blocks to schematic-local origin (0,0,0).
        Map<BlockPos, BlockState> normalised = new HashMap<>(combined.size());
        for (var e : combined.entrySet()) {
            BlockPos p = e.getKey();
            // Subtracting the minimum bounds puts the lowest corner of the combined box at 0,0,0,
            // so every key lies within 0..total-1 on each axis.
            normalised.put(new BlockPos(p.getX() - minX, p.getY() - minY, p.getZ() - minZ), e.getValue());
        }

        int totalX = maxX - minX + 1;
        int totalY = maxY - minY + 1;
        int totalZ = maxZ - minZ + 1;

        return SchematicData.build(totalX, totalY, totalZ, normalised);
    }

    /** Lowest world-space coordinate covered by a region along one axis, given its signed size. */
    private static int minRegionCoord(int origin, int signedSize, int absoluteSize) {
        return signedSize < 0 ? (origin - absoluteSize + 1) : origin;
    }

    /** Convert a region-local coordinate, counted from the region's lowest corner, to world-space. */
    private static int regionCoord(int origin, int signedSize, int local) {
        return (signedSize < 0 ? (origin + signedSize + 1) : origin) + local;
    }

    // ─── Bit-packing ─────────────────────────────────────────────────────

    /**
     * Extract a single palette index from a Litematica bit-packed long[].
     * Entries are packed little-endian and may span two adjacent longs.
     * Returns -1 when the data does not cover the requested index.
     */
    private static int unpackPaletteIndex(long[] data, int index, int bitsPerEntry) {
        if (data.length == 0) return -1;

        long mask = (1L << bitsPerEntry) - 1L;
        int bitIndex = index * bitsPerEntry;
        int longIndex = bitIndex >>> 6;          // divide by 64
        int bitOffset = bitIndex & 63;           // mod 64

        if (longIndex >= data.length) return -1;

        // The unsigned shift keeps the sign bit from being smeared into the entry.
        long value = data[longIndex] >>> bitOffset;

        if (bitOffset + bitsPerEntry > 64) {
            // spans into next long
            int bitsFromNext = (bitOffset + bitsPerEntry) - 64;
            if (longIndex + 1 >= data.length) return -1;
            // Example: a 5-bit entry at index 12 starts at bit 60. Four bits come from this long,
            // and the next long's low bit is shifted up by 4 into the entry's top bit.
            value |= data[longIndex + 1] << (bitsPerEntry - bitsFromNext);
        }

        // The mask also drops whatever lies above the entry in the first long.
        return (int) (value & mask);
    }

    // ─── NBT reading ────────────────────────────────────────────────────

    private static CompoundTag readGzipNbt(Path file) throws IOException {
        try (InputStream raw = Files.newInputStream(file);
             GZIPInputStream gz = new GZIPInputStream(raw);
             DataInputStream dis = new DataInputStream(gz)) {
            CompoundTag root = NbtIo.read(dis);
            if (root == null) throw new IOException("Empty NBT in " + file.getFileName());
            return root;
        }
    }

    // ─── Palette ────────────────────────────────────────────────────────

    private static List<BlockState> buildPalette(ListTag paletteTag) {
        // Every palette slot yields a state, even an unreadable one, so list positions stay
        // aligned with the packed indices.
        List<BlockState> palette = new ArrayList<>(paletteTag.size());
        for (int i = 0; i < paletteTag.size(); i++) {
            CompoundTag entry = paletteTag.getCompoundOrEmpty(i);
            String name = entry.getStringOr("Name", "");
            Identifier id = Identifier.tryParse(name);
            if (id == null) {
                // An unparseable name becomes air, so blocks pointing at it are dropped.
                palette.add(Blocks.AIR.defaultBlockState());
                continue;
            }
            Block block = BuiltInRegistries.BLOCK.getValue(id);
            BlockState state = block.defaultBlockState();
            if (entry.contains("Properties")) {
                state = applyProperties(state, entry.getCompoundOrEmpty("Properties"));
            }
            palette.add(state);
        }
        return palette;
    }

    /**
     * Raw types let a property looked up by name take a value whose type is only known at run
     * time.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState applyProperties(BlockState state, CompoundTag props) {
        for (String key : props.keySet()) {
            Property property = state.getBlock().getStateDefinition().getProperty(key);
            // Unknown property names and unparseable values are ignored, leaving the block's
            // default for that property.
            if (property == null) continue;
            Optional<?> parsed = property.getValue(props.getStringOr(key, ""));
            if (parsed.isPresent()) {
                state = state.setValue(property, (Comparable) parsed.get());
            }
        }
        return state;
    }

    private static int ceilLog2(int value) {
        // Returns 1 for sizes 0 and 1, and the caller raises it to 2 anyway.
        if (value <= 1) return 1;
        // Example: value 5 gives 32 - numberOfLeadingZeros(4) = 32 - 29 = 3, and value 16 gives 4.
        return 32 - Integer.numberOfLeadingZeros(value - 1);
    }
}
