// Stand-in for Minecraft's TagKey: names a tag of a registry (equal when registry and id are equal); answers membership from BlockTags and ItemTags.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) {
        return new TagKey<>(registry, id);
    }

    /** Whether the value is in this tag: block tags as BlockTags lists them, item tags as ItemTags does, others empty. */
    @SuppressWarnings("unchecked")
    public boolean contains(T value) {
        if (registry.equals(Registries.BLOCK) && value instanceof Block block) {
            return BlockTags.contains((TagKey<Block>) this, block);
        }
        if (registry.equals(Registries.ITEM) && value instanceof Item item) {
            return ItemTags.contains((TagKey<Item>) this, item);
        }
        return false;
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.location() + " / " + location + "]";
    }
}
