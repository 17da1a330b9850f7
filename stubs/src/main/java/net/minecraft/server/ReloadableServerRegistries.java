// Stand-in for Minecraft's ReloadableServerRegistries: loading a loot table, where Fabric fires LootTableEvents.MODIFY on its builder.
package net.minecraft.server;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };

    /** Builds the table read from the given source, after the modify event has had its builder. */
    public static LootTable loadLootTable(ResourceKey<LootTable> key, LootTable.Builder builder, LootTableSource source) {
        LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, source, REGISTRIES);
        return builder.build();
    }
}
