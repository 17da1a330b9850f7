// Stand-in for Minecraft's ItemTags: the vanilla tool tags the mod uses, with their members by item id.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Only the five tool tags exist, each the seven tool materials joined with the tool's suffix,
 * fixed here rather than read from data packs.
 */
public final class ItemTags {
    private static final List<String> TOOL_MATERIALS = List.of(
            "wooden", "stone", "copper", "iron", "golden", "diamond", "netherite");
    private static final Map<TagKey<Item>, Set<Identifier>> MEMBERS = new HashMap<>();

    public static final TagKey<Item> SWORDS = define("swords", BlockTags.suffixed(TOOL_MATERIALS, "_sword"));
    public static final TagKey<Item> PICKAXES = define("pickaxes", BlockTags.suffixed(TOOL_MATERIALS, "_pickaxe"));
    public static final TagKey<Item> AXES = define("axes", BlockTags.suffixed(TOOL_MATERIALS, "_axe"));
    public static final TagKey<Item> HOES = define("hoes", BlockTags.suffixed(TOOL_MATERIALS, "_hoe"));
    public static final TagKey<Item> SHOVELS = define("shovels", BlockTags.suffixed(TOOL_MATERIALS, "_shovel"));

    private ItemTags() {
    }

    /** Whether the item is in the tag; tags this stand-in does not define have no members. */
    public static boolean contains(TagKey<Item> tag, Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        return id != null && MEMBERS.getOrDefault(tag, Set.of()).contains(id);
    }

    private static TagKey<Item> define(String name, List<String> paths) {
        TagKey<Item> tag = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        MEMBERS.put(tag, Set.copyOf(paths.stream().map(Identifier::withDefaultNamespace).toList()));
        return tag;
    }
}
