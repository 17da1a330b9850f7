/*
 * Reads norveto.json from the Fabric config directory with Gson, clamps the values in place, and
 * writes the result back pretty-printed. Callers read the shared static INSTANCE through get(), so
 * they see whatever the last load produced. canOwnAnother and countOwned apply
 * maxOwnedMobsPerPlayer by scanning a level for FrankenMobEntity instances whose owner UUID
 * matches the player.
 */
package net.norveto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.norveto.entity.FrankenMobEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Loads, clamps and holds the norveto.json settings. get() returns the current instance, which
 * each load replaces as a whole.
 */
public final class FrankenConfig {
    /**
     * Pretty printing keeps the written-back file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "norveto.json";

    /**
     * Starts as defaults, so get() returns usable values even before load() runs.
     */
    private static Config INSTANCE = new Config();

    private FrankenConfig() {
    }

    /**
     * A missing file, an empty file (Gson returns null), malformed text or a read failure all
     * fall back to defaults. After a good read, the sanitized values are written back, so the file gains
     * missing fields and loses out-of-range ones. An IOException while writing back also discards
     * the loaded values in favour of defaults.
     */
    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        try {
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path)) {
                    // Config has an implicit no-arg constructor, so Gson starts from the field
                    // initializers, and any key missing from the file keeps its default.
                    Config loaded = GSON.fromJson(reader, Config.class);
                    INSTANCE = loaded != null ? loaded.sanitize() : new Config();
                }
            } else {
                INSTANCE = new Config();
            }
            // Runs in both branches, so the first start creates the file with defaults.
            save(path);
        } catch (IOException | JsonParseException e) {
            Norveto.LOGGER.warn("Could not load Norveto config, using defaults.", e);
            INSTANCE = new Config();
        }
    }

    public static Config get() {
        return INSTANCE;
    }

    /**
     * A limit of zero or less means no cap, which is also what sanitize sets when
     * enforceOwnedMobLimit is false. With a limit of 3, a player who owns 2 may own another and
     * one who owns 3 may not.
     */
    public static boolean canOwnAnother(ServerLevel level, Player player) {
        int limit = INSTANCE.maxOwnedMobsPerPlayer;
        return limit <= 0 || countOwned(level, player.getUUID()) < limit;
    }

    public static int countOwned(ServerLevel level, UUID owner) {
        int count = 0;
        // The box spans ±30,000,000 on x and z and the level's full height. The predicate keeps
        // only mobs whose owner UUID equals the given one, and a mob with a null owner never
        // matches.
        for (FrankenMobEntity candidate : level.getEntitiesOfClass(FrankenMobEntity.class, new AABB(-30_000_000, level.getMinY(), -30_000_000, 30_000_000, level.getMaxY(), 30_000_000), mob -> owner.equals(mob.getOwnerUUID()))) {
            count++;
        }
        return count;
    }

    private static void save(Path path) throws IOException {
        // Creates the config folder if it is absent. newBufferedWriter with no options truncates
        // an existing file before Gson writes the whole INSTANCE.
        Files.createDirectories(path.getParent());
        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(INSTANCE, writer);
        }
    }

    /**
     * The public field names are the JSON keys Gson reads and writes.
     */
    public static final class Config {
        public int maxOwnedMobsPerPlayer = 3;
        public boolean enforceOwnedMobLimit = true;
        public boolean sunlightBurnsMobs = true;
        public boolean diamondHelmetPreventsSunburn = true;
        public boolean fightersProtectOwner = true;
        public boolean villagersFearMobs = true;
        public boolean golemsDefendAgainstMobs = true;
        public boolean workersUseRottenFlesh = true;
        public int workerHungerTicksPerPoint = 100;
        public boolean builderDebugChat = false;
        public int maxRecordedSchematicVolume = 262_144;
        public boolean emergencyFleeAndHeal = true;
        public float emergencyHealHealthPercent = 0.05F;
        public int maxWorkRadius = 16;
        public int miningAreaSize = 16;
        public int miningAreaDepth = 8;
        public boolean randomizeMobPartScales = true;
        public float minMobPartScale = 0.8F;
        public float maxMobPartScale = 1.3F;
        /**
         * Indexed by quality. Slot 0 is zero, and qualities 1 to 5 read slots 1 to 5.
         */
        public float[] dropChancesByQuality = new float[] { 0.0F, 0.12F, 0.08F, 0.05F, 0.03F, 0.02F };
        /**
         * Multiplier applied to {@code dropChancesByQuality} when deciding
         * (independently per part) whether a head and/or torso part drops from a
         * killed mob.
         */
        public float headTorsoDropMultiplier = 0.5F;
        /**
         * Per-quality chance that a part used to create a mob is salvaged as an
         * item when that mob dies.
         */
        public float[] creationPartSalvageChancesByQuality = new float[] { 0.0F, 0.7F, 0.45F, 0.25F, 0.15F, 0.1F };
        /**
         * Cap on how many parts can be salvaged from a single mob on death.
         */
        public int maxCreationPartDropsOnDeath = 3;
        /**
         * Each template contains {mob}, {x}, {y} and {z} tokens.
         */
        public String[] deathMessages = new String[] {
                "{mob} has expired dramatically at {x}, {y}, {z}.",
                "{mob} fell apart at {x}, {y}, {z}. Very on brand.",
                "{mob} is no longer among the assembled at {x}, {y}, {z}.",
                "{mob} met an unfortunate end at {x}, {y}, {z}.",
                "{mob} has returned to spare parts at {x}, {y}, {z}.",
                "{mob} stopped doing mob things at {x}, {y}, {z}."
        };

        /**
         * Mutates this object in place and returns it, so load can assign the result directly.
         */
        private Config sanitize() {
            maxOwnedMobsPerPlayer = Math.max(0, maxOwnedMobsPerPlayer);
            if (!enforceOwnedMobLimit) {
                // Disabling enforcement forces the limit to 0, which canOwnAnother treats as
                // unlimited.
                maxOwnedMobsPerPlayer = 0;
            }
            // Every clamp follows the pattern max(low, min(high, value)). For example, a radius of
            // 100 becomes 64 and a radius of 2 becomes 4.
            maxWorkRadius = Math.max(4, Math.min(64, maxWorkRadius));
            workerHungerTicksPerPoint = Math.max(1, Math.min(12_000, workerHungerTicksPerPoint));
            maxRecordedSchematicVolume = Math.max(4_096, Math.min(2_097_152, maxRecordedSchematicVolume));
            emergencyHealHealthPercent = Math.max(0.01F, Math.min(0.75F, emergencyHealHealthPercent));
            miningAreaSize = Math.max(4, Math.min(64, miningAreaSize));
            miningAreaDepth = Math.max(1, Math.min(64, miningAreaDepth));
            minMobPartScale = Math.max(0.1F, Math.min(3.0F, minMobPartScale));
            maxMobPartScale = Math.max(0.1F, Math.min(3.0F, maxMobPartScale));
            // Both ends are clamped before the swap, so min 2.0 and max 0.5 end up as 0.5 and 2.0.
            if (minMobPartScale > maxMobPartScale) {
                float swap = minMobPartScale;
                minMobPartScale = maxMobPartScale;
                maxMobPartScale = swap;
            }
            // A null array, or one shorter than six entries, is replaced wholesale. A longer array
            // keeps its extra slots, and every entry is clamped to between 0 and 1.
            if (dropChancesByQuality == null || dropChancesByQuality.length < 6) {
                dropChancesByQuality = new float[] { 0.0F, 0.12F, 0.08F, 0.05F, 0.03F, 0.02F };
            } else {
                for (int i = 0; i < dropChancesByQuality.length; i++) {
                    dropChancesByQuality[i] = Math.max(0.0F, Math.min(1.0F, dropChancesByQuality[i]));
                }
            }
            // Only a lower bound is applied, so a multiplier above 1 can make head and torso
            // chances higher than the base chance.
            headTorsoDropMultiplier = Math.max(0.0F, headTorsoDropMultiplier);
            deathMessages = sanitizeDeathMessages(deathMessages);
            if (creationPartSalvageChancesByQuality == null || creationPartSalvageChancesByQuality.length < 6) {
                creationPartSalvageChancesByQuality = new float[] { 0.0F, 0.7F, 0.45F, 0.25F, 0.15F, 0.1F };
            } else {
                for (int i = 0; i < creationPartSalvageChancesByQuality.length; i++) {
                    creationPartSalvageChancesByQuality[i] = Math.max(0.0F, Math.min(1.0F, creationPartSalvageChancesByQuality[i]));
                }
            }
            // Kept between 0 and 6.
            maxCreationPartDropsOnDeath = Math.max(0, Math.min(6, maxCreationPartDropsOnDeath));
            return this;
        }

        /**
         * Null and blank entries are dropped. A null array, an empty array or one with nothing
         * left falls back to the six defaults. For example, ["", "x"] becomes ["x"].
         */
        private static String[] sanitizeDeathMessages(String[] messages) {
            String[] fallback = new String[] {
                    "{mob} has expired dramatically at {x}, {y}, {z}.",
                    "{mob} fell apart at {x}, {y}, {z}. Very on brand.",
                    "{mob} is no longer among the assembled at {x}, {y}, {z}.",
                    "{mob} met an unfortunate end at {x}, {y}, {z}.",
                    "{mob} has returned to spare parts at {x}, {y}, {z}.",
                    "{mob} stopped doing mob things at {x}, {y}, {z}."
            };
            if (messages == null || messages.length == 0) {
                return fallback;
            }
            List<String> cleaned = new ArrayList<>();
            for (String message : messages) {
                if (message != null && !message.isBlank()) {
                    cleaned.add(message);
                }
            }
            return cleaned.isEmpty() ? fallback : cleaned.toArray(String[]::new);
        }
    }
}
