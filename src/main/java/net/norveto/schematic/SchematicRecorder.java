package net.norveto.schematic;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.norveto.FrankenConfig;

/**
 * Records a box of the level as a gzip structure {@code .nbt} ({@code size}, {@code palette},
 * {@code blocks}) under {@code schematics/recorded/}, in the form NbtStructureParser reads.
 */
public class SchematicRecorder {

    private static final String RECORDED_DIR = "recorded";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss");

    /**
     * Records the box with corners {@code first} and {@code second} (both inclusive) and returns the
     * new file's path relative to the schematics folder, with '/' as listFiles gives it. Throws
     * with a message for the player when the box is too large or the file cannot be written.
     */
    public static String record(ServerLevel level, BlockPos first, BlockPos second) throws IOException {
        int minX = Math.min(first.getX(), second.getX());
        int minY = Math.min(first.getY(), second.getY());
        int minZ = Math.min(first.getZ(), second.getZ());
        int sizeX = Math.abs(first.getX() - second.getX()) + 1;
        int sizeY = Math.abs(first.getY() - second.getY()) + 1;
        int sizeZ = Math.abs(first.getZ() - second.getZ()) + 1;
        long volume = (long) sizeX * sizeY * sizeZ;
        int limit = FrankenConfig.get().maxRecordedSchematicVolume;
        if (volume > limit) {
            throw new IllegalArgumentException("the box holds " + volume + " blocks, more than the limit of " + limit + ".");
        }

        ListTag palette = new ListTag();
        Map<BlockState, Integer> paletteIndex = new HashMap<>();
        ListTag blocks = new ListTag();
        for (int y = 0; y < sizeY; y++) {
            for (int z = 0; z < sizeZ; z++) {
                for (int x = 0; x < sizeX; x++) {
                    BlockState state = level.getBlockState(new BlockPos(minX + x, minY + y, minZ + z));
                    // The parsers skip air, so it is not stored.
                    if (state.isAir()) continue;
                    int index = paletteIndex.computeIfAbsent(state, s -> {
                        palette.add(NbtUtils.writeBlockState(s));
                        return palette.size() - 1;
                    });
                    CompoundTag block = new CompoundTag();
                    block.put("pos", intList(x, y, z));
                    block.putInt("state", index);
                    blocks.add(block);
                }
            }
        }
        CompoundTag root = new CompoundTag();
        root.put("size", intList(sizeX, sizeY, sizeZ));
        root.put("palette", palette);
        root.put("blocks", blocks);

        Path folder = SchematicLoader.schematicsRoot();
        Path dir = folder.resolve(RECORDED_DIR);
        Files.createDirectories(dir);
        String stem = "recording_" + LocalDateTime.now().format(STAMP);
        // CREATE_NEW never overwrites: a taken name moves on to the next numbered one.
        for (int n = 1; ; n++) {
            Path file = dir.resolve(n == 1 ? stem + ".nbt" : stem + "_" + n + ".nbt");
            try (OutputStream out = Files.newOutputStream(file, StandardOpenOption.CREATE_NEW)) {
                NbtIo.writeCompressed(root, out);
                return folder.relativize(file).toString().replace('\\', '/');
            } catch (FileAlreadyExistsException taken) {
                // next name
            }
        }
    }

    private static ListTag intList(int x, int y, int z) {
        ListTag list = new ListTag();
        list.add(IntTag.valueOf(x));
        list.add(IntTag.valueOf(y));
        list.add(IntTag.valueOf(z));
        return list;
    }
}
