// Stand-in for Fabric API's LootTableEvents: MODIFY, fired on each loot table's builder as it loads (see ReloadableServerRegistries).
package net.fabricmc.fabric.api.loot.v3;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.resources.ResourceKey;

public class LootTableEvents {
    public static final Event<Modify> MODIFY = new Event<>(Modify.class);
    public interface Modify {
        void modifyLootTable(ResourceKey<LootTable> key, LootTable.Builder tableBuilder, LootTableSource source, HolderLookup.Provider registries);
    }
}
