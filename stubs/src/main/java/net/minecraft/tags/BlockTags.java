// Stand-in for Minecraft's BlockTags: the vanilla block tags the mod and its jobs use, with their members by block id.
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Membership is fixed when the class loads from id lists built here, not read from data packs. The
 * lists come from wood names joined with suffixes and ores with and without the deepslate prefix,
 * and contains checks a block's registry id against them. The mineable tags are short lists, far
 * smaller than the game's, so a block the game mines with a tool may not count here. A tag not
 * defined here has no members.
 */
public final class BlockTags {
    private static final List<String> OVERWORLD_WOODS = List.of(
            "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "pale_oak", "mangrove", "cherry");
    private static final List<String> WOOD_TYPES = List.of(
            "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "pale_oak", "mangrove", "cherry",
            "bamboo", "crimson", "warped");
    private static final Map<TagKey<Block>, Set<Identifier>> MEMBERS = new HashMap<>();

    public static final TagKey<Block> LOGS = define("logs", logs());
    public static final TagKey<Block> LEAVES = define("leaves", join(
            suffixed(OVERWORLD_WOODS, "_leaves"), List.of("azalea_leaves", "flowering_azalea_leaves")));
    public static final TagKey<Block> SAPLINGS = define("saplings", join(
            suffixed(List.of("oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "pale_oak", "cherry"), "_sapling"),
            List.of("mangrove_propagule", "azalea", "flowering_azalea")));
    public static final TagKey<Block> BUTTONS = define("buttons", join(
            suffixed(WOOD_TYPES, "_button"), List.of("stone_button", "polished_blackstone_button")));
    public static final TagKey<Block> PRESSURE_PLATES = define("pressure_plates", join(
            suffixed(WOOD_TYPES, "_pressure_plate"),
            List.of("stone_pressure_plate", "polished_blackstone_pressure_plate",
                    "light_weighted_pressure_plate", "heavy_weighted_pressure_plate")));
    public static final TagKey<Block> RAILS = define("rails", List.of("rail", "powered_rail", "detector_rail", "activator_rail"));
    public static final TagKey<Block> DIRT = define("dirt", List.of(
            "dirt", "grass_block", "podzol", "coarse_dirt", "mycelium", "rooted_dirt", "moss_block", "pale_moss_block",
            "mud", "muddy_mangrove_roots"));
    /** The blocks each kind of tool is made for: the stand-in's own short lists. */
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = define("mineable/pickaxe", join(List.of(
            "stone", "cobblestone", "deepslate", "cobbled_deepslate", "tuff", "granite", "diorite", "andesite",
            "stone_stairs", "cobblestone_stairs", "nether_gold_ore", "nether_quartz_ore"),
            Stream.of("coal", "iron", "copper", "gold", "diamond", "emerald", "lapis", "redstone")
                    .flatMap(ore -> Stream.of(ore + "_ore", "deepslate_" + ore + "_ore")).toList()));
    public static final TagKey<Block> MINEABLE_WITH_AXE = define("mineable/axe", join(logs(), List.of(
            "oak_planks", "oak_stairs", "oak_door", "oak_trapdoor", "oak_fence_gate", "chest", "barrel")));
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = define("mineable/shovel", List.of(
            "dirt", "coarse_dirt", "rooted_dirt", "grass_block", "podzol", "mycelium", "farmland", "dirt_path",
            "gravel", "sand", "red_sand", "clay"));
    public static final TagKey<Block> MINEABLE_WITH_HOE = define("mineable/hoe", join(
            suffixed(OVERWORLD_WOODS, "_leaves"), List.of("moss_block")));
    public static final TagKey<Block> BEACON_BASE_BLOCKS = define("beacon_base_blocks", List.of(
            "iron_block", "gold_block", "diamond_block", "emerald_block", "netherite_block"));

    private BlockTags() {
    }

    /** Whether the block is in the tag; tags this stand-in does not define have no members. */
    public static boolean contains(TagKey<Block> tag, Block block) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        return id != null && MEMBERS.getOrDefault(tag, Set.of()).contains(id);
    }

    private static TagKey<Block> define(String name, List<String> paths) {
        TagKey<Block> tag = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        MEMBERS.put(tag, Set.copyOf(paths.stream().map(Identifier::withDefaultNamespace).toList()));
        return tag;
    }

    /** Logs, woods and their stripped forms of every overworld tree, and the nether stems and hyphae. */
    private static List<String> logs() {
        List<String> paths = new ArrayList<>();
        for (String wood : OVERWORLD_WOODS) {
            paths.addAll(List.of(wood + "_log", wood + "_wood", "stripped_" + wood + "_log", "stripped_" + wood + "_wood"));
        }
        for (String fungus : List.of("crimson", "warped")) {
            paths.addAll(List.of(fungus + "_stem", fungus + "_hyphae", "stripped_" + fungus + "_stem", "stripped_" + fungus + "_hyphae"));
        }
        return paths;
    }

    static List<String> suffixed(List<String> prefixes, String suffix) {
        return prefixes.stream().map(prefix -> prefix + suffix).toList();
    }

    static List<String> join(List<String> first, List<String> second) {
        List<String> joined = new ArrayList<>(first);
        joined.addAll(second);
        return joined;
    }
}
