package net.norveto;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class FrankenBlockTags {
    /**
     * Points at the vanilla minecraft:saplings block tag, not a norveto one.
     */
    public static final TagKey<Block> SAPLINGS = TagKey.create(
            Registries.BLOCK,
            Identifier.withDefaultNamespace("saplings")
    );

    private FrankenBlockTags() {
    }
}
