package net.norveto.schematic;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.norveto.Norveto;

/**
 * Loads schematic files from the {@code schematics} folder in the game directory.
 *
 * <p>Supported file formats (detected by file extension):
 * <ul>
 *   <li><strong>{@code .nbt}</strong> — vanilla structure NBT
 *       (gzip-compressed or raw)</li>
 *   <li><strong>{@code .schem}</strong> — Sponge Schematic</li>
 *   <li><strong>{@code .litematic}</strong> — Litematica format
 *       (gzip-compressed NBT with bit-packed palette)</li>
 * </ul>
 *
 * <p>Files are parsed on demand. Results are cached by absolute path + last-modified
 * timestamp so loading the same file again doesn't re-parse it. Each cache entry stores
 * the rotation-0 {@link SchematicData} snapshot plus lazily-generated rotated snapshots.
 * The cache is invalidated automatically when the file changes on disk.
 */
public class SchematicLoader {

    private static final String SCHEMATICS_DIR = "schematics";
    private static final int ROTATION_COUNT = 4;

    /** Cache: absolute path → cached parsed data. Invalidated when mtime changes. */
    private static final Map<String, CachedSchematic> CACHE = new HashMap<>();

    /**
     * Returns the list of files available in the schematics folder.
     * Only supported extensions are included.
     */
    public static List<String> listFiles() {
        Path root = schematicsRoot();
        if (!Files.isDirectory(root)) {
            return Collections.emptyList();
        }

        List<String> results = new ArrayList<>();
        try {
            // Walks subfolders too, so the names may include directories.
            Files.walkFileTree(root, new SimpleFileVisitor<>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                    String name = file.getFileName().toString().toLowerCase();
                    if (name.endsWith(".nbt") || name.endsWith(".schem") || name.endsWith(".litematic")) {
                        // Separators are forced to '/' so the names match on every platform and
                        // match isKnownSchematicPath.
                        results.add(root.relativize(file).toString().replace('\\', '/'));
                    }
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFileFailed(Path file, IOException exc) {
                    Norveto.LOGGER.warn("Could not access schematic file: {}", file, exc);
                    // An unreadable file is logged and skipped, and the scan goes on.
                    return FileVisitResult.CONTINUE;
                }
            });
        } catch (IOException e) {
            Norveto.LOGGER.error("Failed to scan schematics folder: {}", root, e);
        }

        Collections.sort(results);
        return results;
    }

    /**
     * Loads and parses a schematic file by path, applying the given rotation.
     * Supports {@code .nbt}, {@code .schem}, and {@code .litematic} formats.
     * Returns {@code null} if the file does not exist or cannot be parsed.
     *
     * @param relativePath path relative to the {@code schematics} directory
     * @param rotation 0..3 clockwise horizontal rotation
     * @return parsed data or null
     */
    public static SchematicData load(String relativePath, int rotation) {
        Path file = resolveSchematic(relativePath);
        // file is null when the path is blank or leaves the schematics folder, and the log then
        // shows null.
        if (file == null || !Files.isRegularFile(file)) {
            Norveto.LOGGER.error("Schematic file not found: {}", file);
            return null;
        }

        // Normalised before indexing the rotation cache, so a request for -1 is served as rotation
        // 3.
        rotation = ((rotation % ROTATION_COUNT) + ROTATION_COUNT) % ROTATION_COUNT;

        try {
            long mtime = Files.getLastModifiedTime(file).toMillis();
            // Normalising the key lets different spellings of the same file share one entry.
            String cacheKey = file.normalize().toAbsolutePath().toString();
            CachedSchematic cached = CACHE.get(cacheKey);

            // Any change in modification time, forward or back, forces a fresh parse and discards
            // all cached rotations.
            if (cached == null || cached.modifiedTime != mtime) {
                // File is new or changed — re-parse.
                cached = new CachedSchematic(mtime, parse(file, relativePath));
                CACHE.put(cacheKey, cached);
            }
            return cached.rotation(rotation);
        } catch (IOException e) {
            // Failed parses are not cached, so the next call tries again.
            Norveto.LOGGER.error("Failed to parse schematic {}: {}", relativePath, e.getMessage());
            return null;
        }
    }

    /** Parses a schematic file, detecting format by extension. */
    private static SchematicData parse(Path file, String relativePath) throws IOException {
        // Extension matching ignores case, as listFiles does.
        String lower = file.getFileName().toString().toLowerCase();
        if (lower.endsWith(".litematic")) {
            return LitematicaParser.parse(file);
        } else if (lower.endsWith(".schem")) {
            return SpongeSchematicParser.parse(file);
        } else if (lower.endsWith(".nbt")) {
            return NbtStructureParser.parse(file);
        }
        Norveto.LOGGER.error("Unsupported schematic format: {}", file.getFileName());
        throw new IOException("Unsupported schematic format: " + relativePath);
    }

    // ─── Convenience overloads ─────────────────────────────────────────────────

    /** Loads at default rotation (0). */
    public static SchematicData load(String relativePath) {
        return load(relativePath, 0);
    }

    // ─── Query helpers ──────────────────────────────────────────────────────────

    public static Path schematicsRoot() {
        return FabricLoader.getInstance().getGameDir().resolve(SCHEMATICS_DIR);
    }

    public static boolean exists(String relativePath) {
        Path path = resolveSchematic(relativePath);
        return path != null && Files.isRegularFile(path);
    }

    public static boolean isKnownSchematicPath(String relativePath) {
        // This is an exact string match against the scan, so the path must use '/' and the same
        // case as on disk.
        return relativePath != null && listFiles().contains(relativePath);
    }

    /** Resolves a path inside the schematics folder; returns null for blank paths or paths escaping it. */
    private static Path resolveSchematic(String relativePath) {
        if (relativePath == null || relativePath.isBlank()) {
            return null;
        }
        Path root = schematicsRoot().normalize().toAbsolutePath();
        Path file = root.resolve(relativePath).normalize().toAbsolutePath();
        // Normalising before startsWith resolves "../" segments, so a path that climbs out of the
        // folder is rejected. startsWith compares whole path elements, not string prefixes.
        return file.startsWith(root) ? file : null;
    }

    private static final class CachedSchematic {
        private final long modifiedTime;
        private final SchematicData[] rotations = new SchematicData[ROTATION_COUNT];

        private CachedSchematic(long modifiedTime, SchematicData base) {
            this.modifiedTime = modifiedTime;
            this.rotations[0] = base;
        }

        /**
         * Expects 0..3. Each rotation is derived from rotation 0, never from another rotated copy,
         * and is kept until the file's modification time changes.
         */
        private SchematicData rotation(int rotation) {
            SchematicData data = rotations[rotation];
            if (data == null) {
                data = rotations[0].rotated(rotation);
                rotations[rotation] = data;
            }
            return data;
        }
    }
}
