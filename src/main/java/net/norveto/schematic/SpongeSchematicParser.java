package net.norveto.schematic;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Parser for the Sponge Schematic format (.schem files).
 *
 * Format overview (version 3 wraps all of it in a "Schematic" compound):
 *   NBT root compound {
 *     Width:   short or int
 *     Height:  short or int  (Y axis)
 *     Length:  short or int  (Z axis)
 *     Blocks {   (optional; otherwise these live at the root)
 *       Palette { "namespace:block[prop=val]" → int index }
 *       BlockData, or Data in version 3: byte[]  (VarInt-encoded palette indices, Y-major order:
 *                           offset = (y * Length + z) * Width + x)
 *     }
 *   }
 */
public class SpongeSchematicParser {

    /**
     * Parse a Sponge Schematic .schem file.
     *
     * @param file Path to a gzip-compressed NBT .schem file
     * @return Parsed {@link SchematicData}
     * @throws IOException if the file cannot be read or parsed
     */
    public static SchematicData parse(Path file) throws IOException {
        CompoundTag root = readGzipNbt(file);
        if (root.contains("Schematic")) root = root.getCompoundOrEmpty("Schematic");

        // Palette and BlockData may sit in a "Blocks" compound or directly at the root
        CompoundTag blocksRoot = root.contains("Blocks") ? root.getCompoundOrEmpty("Blocks") : root;

        int width  = readDimension(root, "Width");
        int height = readDimension(root, "Height");
        int length = readDimension(root, "Length");

        CompoundTag paletteTag = blocksRoot.getCompoundOrEmpty("Palette");

        // Build palette index → BlockState map
        BlockState[] palette = buildPalette(paletteTag);

        // Decode VarInt-packed block data
        byte[] blockData = blocksRoot.getByteArray("BlockData").or(() -> blocksRoot.getByteArray("Data")).orElse(new byte[0]);
        // Every VarInt takes at least one byte, so the data length bounds the index count
        long volume = (width > 0 && height > 0 && length > 0) ? (long) width * height * length : 0L;
        // Each VarInt takes at least one byte, so the result can never exceed the data length;
        // this also keeps the cast to int in range. Any non-positive dimension gives zero indices.
        int[] indices = decodeVarints(blockData, (int) Math.min(volume, blockData.length));

        // Map<BlockPos, BlockState>: Y-major order
        Map<BlockPos, BlockState> blockMap = new HashMap<>();
        // Kept as a long so that width * length cannot overflow int before the division for y.
        long layerSize = (long) width * length;
        for (int idx = 0; idx < indices.length; idx++) {
            int paletteIdx = indices[idx];
            // Indices outside the palette are dropped rather than failing the whole parse.
            if (paletteIdx < 0 || paletteIdx >= palette.length) continue;
            BlockState state = palette[paletteIdx];
            // Null palette slots and air are left out, so the map holds only non-air blocks.
            if (state != null && !state.isAir()) {
                // Inverts offset = (y * Length + z) * Width + x. With width 4 and length 3, idx 17
                // gives x = 1, z = 4 % 3 = 1 and y = 17 / 12 = 1. No division by zero occurs,
                // because a zero width gives no indices.
                int x = idx % width;
                int z = (idx / width) % length;
                int y = (int) (idx / layerSize);
                blockMap.put(new BlockPos(x, y, z), state);
            }
        }

        return SchematicData.build(width, height, length, blockMap);
    }

    private static int readDimension(CompoundTag tag, String key) {
        if (tag.contains(key)) {
            // The value may be stored as an int or a short, so try int first
            int asInt = tag.get(key) instanceof IntTag ? tag.getIntOr(key, 0) : Integer.MIN_VALUE;

            // Integer.MIN_VALUE serves as a sentinel meaning the tag is not an int.
            if (asInt != Integer.MIN_VALUE) return asInt;

            // A stored short of -1 reads as 65535.
            return tag.getShortOr(key, (short) 0) & 0xFFFF; // Mask to treat shorts as unsigned
        }
        // A missing dimension reads as 0, which makes the volume 0 and yields an empty schematic.
        return 0;
    }

    // ---- NBT loading ----

    private static CompoundTag readGzipNbt(Path file) throws IOException {
        try (InputStream raw = Files.newInputStream(file);
             GZIPInputStream gz = new GZIPInputStream(raw);
             DataInputStream dis = new DataInputStream(gz)) {
            CompoundTag root = NbtIo.read(dis);
            if (root == null) {
                throw new IOException("Empty NBT in " + file.getFileName());
            }
            return root;
        }
    }

    // ---- Palette ----

    private static BlockState[] buildPalette(CompoundTag paletteTag) {
        // Find the maximum palette index
        int maxIdx = 0;
        for (String key : paletteTag.keySet()) {
            maxIdx = Math.max(maxIdx, paletteTag.getIntOr(key, 0));
        }
        // Palette indices run from 0 to the number of entries minus one
        BlockState[] palette = new BlockState[Math.min(maxIdx, paletteTag.size() - 1) + 1];

        for (String blockStateStr : paletteTag.keySet()) {
            int idx = paletteTag.getIntOr(blockStateStr, 0);
            if (idx < 0 || idx >= palette.length) continue;
            palette[idx] = parseBlockStateString(blockStateStr);
        }

        return palette;
    }

    /**
     * Parse a block-state string like {@code minecraft:oak_stairs[facing=north,half=bottom]}.
     * Returns air if the block id cannot be parsed; unknown or unparsable properties are skipped.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState parseBlockStateString(String str) {
        // Split into namespace:block and optional [property=value,...] block
        Map<String, String> props = new HashMap<>();
        int bracketIdx = str.indexOf('[');
        String name;
        if (bracketIdx == -1) {
            name = str;
        } else {
            name = str.substring(0, bracketIdx);
            // Strip leading '[' and trailing ']'
            String propsStr = str.substring(bracketIdx + 1, str.length() - 1);
            for (String prop : propsStr.split(",")) {
                // The limit of 2 keeps any further '=' inside the value. Entries without '=' are
                // ignored.
                String[] kv = prop.split("=", 2);
                if (kv.length == 2) props.put(kv[0].trim(), kv[1].trim());
            }
        }

        Identifier id = Identifier.tryParse(name);
        // An air result is later skipped when the block map is built.
        if (id == null) return Blocks.AIR.defaultBlockState();

        Block block = BuiltInRegistries.BLOCK.getValue(id);
        BlockState state = block.defaultBlockState();

        for (var kv : props.entrySet()) {
            Property rawProp = state.getBlock().getStateDefinition().getProperty(kv.getKey());
            if (rawProp == null) continue;
            // Raw Property type lets the parsed value be passed to setValue
            Optional<?> parsed = rawProp.getValue(kv.getValue());
            if (parsed.isPresent()) {
                state = state.setValue(rawProp, (Comparable) parsed.get());
            }
        }
        return state;
    }

    // ---- VarInt decoding ----

    /**
     * Decode a packed VarInt byte array into an integer array.
     * The format uses 7 value bits per byte; the MSB of each byte is a continuation flag.
     *
     * @param data          raw byte array from the schematic BlockData tag
     * @param expectedCount total number of palette index values expected in the output
     * @return decoded indices array (length == expectedCount)
     */
    private static int[] decodeVarints(byte[] data, int expectedCount) {
        // Slots left unfilled stay 0, so they read as palette index 0.
        int[] result = new int[expectedCount];
        int resultIdx = 0;
        int value = 0;
        int bitOffset = 0;

        for (byte b : data) {
            // Example: the bytes 0xAC 0x02 give 0x2C | (0x02 << 7), which is 44 + 256 = 300.
            value |= ((b & 0x7F) << bitOffset);
            if ((b & 0x80) == 0) {
                // Values beyond expectedCount are discarded. A trailing byte with its continuation
                // bit set never completes a value.
                if (resultIdx < expectedCount) result[resultIdx++] = value;
                value = 0;
                bitOffset = 0;
            } else {
                bitOffset += 7;
            }
        }

        return result;
    }
}
