/*
 * Turns a vanilla structure file into a SchematicData snapshot. readNbt decodes the root tag,
 * trying gzip before raw NBT, and buildPalette resolves each palette entry to a block state with
 * its saved properties. parse then maps every usable block entry's position to its palette state
 * and passes that map, with the declared size, to SchematicData.build. Positions are kept exactly
 * as stored; they are not shifted or checked against the size.
 */
package net.norveto.schematic;

import java.io.BufferedInputStream;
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
 * Parses the standard Minecraft structure block {@code .nbt} format.
 *
 * <p>Structure:
 * <pre>{@code
 * root
 *   size: [x, y, z]
 *   palette: [ { Name: "minecraft:stone", ... }, ... ]
 *   blocks: [ { pos: [x,y,z], state: 0, [nbt: {...}] }, ... ]
 * }</pre>
 *
 * <p>The {@code state} field is an integer index into {@code palette}.
 */
public class NbtStructureParser {

    public static SchematicData parse(Path file) throws IOException {
        CompoundTag root = readNbt(file);
        if (root == null) {
            throw new IOException("Empty or invalid NBT structure: " + file.getFileName());
        }

        // Size
        var sizeTag = root.getListOrEmpty("size");
        // Fewer than three size elements fails the whole load; any elements past the third are
        // ignored, and non-int elements read as 0.
        if (sizeTag.size() < 3) {
            throw new IOException("Missing size tag in structure: " + file.getFileName());
        }
        int sizeX = sizeTag.getIntOr(0, 0);
        int sizeY = sizeTag.getIntOr(1, 0);
        int sizeZ = sizeTag.getIntOr(2, 0);

        // Palette
        var paletteTag = root.getListOrEmpty("palette");
        List<BlockState> palette = buildPalette(paletteTag);

        // Blocks
        var blocksTag = root.getListOrEmpty("blocks");
        Map<BlockPos, BlockState> blockMap = new HashMap<>(blocksTag.size());

        // Entries that share a position overwrite one another, so the last one in the list wins.
        for (int i = 0; i < blocksTag.size(); i++) {
            CompoundTag entry = blocksTag.getCompoundOrEmpty(i);

            // An entry without a state field falls back to index 0, the first palette entry;
            // out-of-range indices are skipped rather than failing the load.
            int stateIdx = entry.getIntOr("state", 0);
            if (stateIdx < 0 || stateIdx >= palette.size()) continue;

            BlockState state = palette.get(stateIdx);
            // Palette entries with malformed names were stored as air, so this check drops them
            // together with real air blocks.
            if (state.isAir()) continue;

            var posTag = entry.getListOrEmpty("pos");
            // A missing or short pos list skips only this entry. A list with three or more
            // elements reads its first three.
            if (posTag.size() < 3) continue;

            int x = posTag.getIntOr(0, 0);
            int y = posTag.getIntOr(1, 0);
            int z = posTag.getIntOr(2, 0);

            blockMap.put(new BlockPos(x, y, z), state);
        }

        // The size comes from the file, not from the blocks, so blocks outside it are kept as
        // given.
        return SchematicData.build(sizeX, sizeY, sizeZ, blockMap);
    }

    // ─── NBT reading ────────────────────────────────────────────────────

    /** Tries GZIP first, then raw. */
    private static CompoundTag readNbt(Path file) throws IOException {
        // Try GZIP-compressed first.
        try (InputStream raw = Files.newInputStream(file);
             GZIPInputStream gz = new GZIPInputStream(raw);
             DataInputStream dis = new DataInputStream(gz)) {
            // A bad gzip header makes the GZIPInputStream constructor throw an IOException, which
            // sends control to the raw fallback. A read error inside the gzip stream falls back
            // the same way.
            return NbtIo.read(dis);
        } catch (IOException gzipEx) {
            // Fall back to uncompressed NBT.
            try (DataInputStream dis = new DataInputStream(
                    new BufferedInputStream(Files.newInputStream(file)))) {
                // The file is opened again because the first stream has already consumed bytes.
                return NbtIo.read(dis);
            } catch (IOException rawEx) {
                // Only the raw attempt's exception is attached as the cause.
                throw new IOException(
                        "Could not read NBT structure file (tried gzip and raw): "
                                + file.getFileName(), rawEx);
            }
        }
    }

    // ─── Palette ────────────────────────────────────────────────────────

    private static List<BlockState> buildPalette(ListTag paletteTag) {
        List<BlockState> palette = new ArrayList<>(paletteTag.size());
        for (int i = 0; i < paletteTag.size(); i++) {
            CompoundTag entry = paletteTag.getCompoundOrEmpty(i);
            String name = entry.getStringOr("Name", "");
            // Malformed names still take a palette slot, as air, so later indices keep their
            // positions.
            Identifier id = Identifier.tryParse(name);
            if (id == null) {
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

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState applyProperties(BlockState state, CompoundTag props) {
        for (String key : props.keySet()) {
            // Property names the block lacks are skipped. Values that fail to parse leave that
            // property at its default. Raw types let one loop set properties whose value types
            // differ.
            Property property = state.getBlock().getStateDefinition().getProperty(key);
            if (property == null) continue;
            Optional<?> parsed = property.getValue(props.getStringOr(key, ""));
            if (parsed.isPresent()) {
                state = state.setValue(property, (Comparable) parsed.get());
            }
        }
        return state;
    }
}
